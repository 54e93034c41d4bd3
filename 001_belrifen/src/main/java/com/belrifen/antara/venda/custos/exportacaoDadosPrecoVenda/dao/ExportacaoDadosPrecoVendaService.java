/*
 * Builds the export DTO for the requested report kind. It records the filter's finalidade as the
 * DTO type and then calls the matching DAO method (products, formulations or sales) to fill the
 * data. An unmatched kind leaves the data unset, and getData on the DTO then returns an empty
 * list.
 */
package com.belrifen.antara.venda.custos.exportacaoDadosPrecoVenda.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.custos.exportacaoDadosPrecoVenda.domain.ExportacaoDadosPrecoVendaDto;
import com.belrifen.antara.venda.custos.exportacaoDadosPrecoVenda.domain.FormacaoPrecoVendaFilter;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ExportacaoDadosPrecoVendaService {
    
    @Resource
    private ExportacaoDadosPrecoVendaDao exportacaoPrecoVendaDao;
    
    /**
     * The filter's finalidade must not be null, since a switch on a null enum throws; setTipo has
     * already run by then.
     */
    public ExportacaoDadosPrecoVendaDto gerar(FormacaoPrecoVendaFilter filter) throws AntaraException {
        ExportacaoDadosPrecoVendaDto dto = new ExportacaoDadosPrecoVendaDto();
        
        dto.setTipo(filter.getFinalidade());
        
        switch (filter.getFinalidade()) {
            case PRODUTOS:
                dto.setData(exportacaoPrecoVendaDao.getProdutos(filter));
                break;
            case FORMULACOES:
                dto.setData(exportacaoPrecoVendaDao.getFormulacoes(filter));
                break;
            case VENDAS:
                dto.setData(exportacaoPrecoVendaDao.getVendas(filter));
                break;
            default:
                break;
        }
        
        return dto;
    }
}
