/*
 * Loads the closing (encerramento) records of the production orders found in the given report rows
 * and converts their quantities into the units chosen in the filter. pesquisaEncerramentos first
 * reduces the rows to a set of distinct order ids and passes that set to the DAO. It then converts
 * three quantities on each returned DTO through the conversion service and writes them back onto
 * the same DTO, returning the DAO's list mutated in place.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.dao.CustoPesagemPorTipoOPDAO;
import com.belrifen.antara.custo.report.filter.CustoPesagemPorTipoOPFilter;
import com.belrifen.antara.custo.report.view.CustoPesagemPorTipoOPRepView;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class CustoPesagemPorTipoOPEncerramentoService {

    @Resource
    private CustoPesagemPorTipoOPDAO custoPesagemPorTipoOPDAO;

    @Resource
    private CustoPesagemPorTipoOPConversaoService custoPesagemPorTipoOPConversaoService;

    /**
     * The target units are read from the filter inside the loop, so when the DAO returns no
     * records the filter's units are never touched and an empty list comes back.
     */
    public List<CustoPesagemPorTipoOPDTO> pesquisaEncerramentos(List<CustoPesagemPorTipoOPRepView> custosPesagensPorTipoOP, CustoPesagemPorTipoOPFilter filter) {

        // A set sends each order to the DAO once; e.g. rows for orders 7, 7 and 9 give {7, 9}.
        Set<Integer> idsOPs = getIdsOrdensProducoes(custosPesagensPorTipoOP);

        List<CustoPesagemPorTipoOPDTO> encerramentosOPs = custoPesagemPorTipoOPDAO.pesquisaEncerramentosOP(idsOPs);

        for (CustoPesagemPorTipoOPDTO custoPesagemPorTipoOPEncerramentoDTO : encerramentosOPs) {
            
            final UnidadeMedida unidadeMedida = filter.getUnidadeMedida();
            // The closing main quantity goes from the DTO's own unit to the filter's main unit.
            Number qtConvertido = custoPesagemPorTipoOPConversaoService.converteQuantidade(custoPesagemPorTipoOPEncerramentoDTO.getQtPrincipalEncerramento(), 
                                                                              custoPesagemPorTipoOPEncerramentoDTO.getIdUnidadeMedida(), 
                                                                              unidadeMedida.getIdUnidadeMedida());
            custoPesagemPorTipoOPEncerramentoDTO.setQtPrincipalEncerramento(qtConvertido.doubleValue());
            
            final UnidadeMedida unidadeMedidaGer = filter.getUnidadeMedidaGer();
            // The gerencial quantity has its own source unit and targets the filter's gerencial
            // unit, not the main one.
            qtConvertido = custoPesagemPorTipoOPConversaoService.converteQuantidade(custoPesagemPorTipoOPEncerramentoDTO.getQtGerencialEncerramento(), 
                                                                                    custoPesagemPorTipoOPEncerramentoDTO.getIdUnidadeMedidaGer(), 
                                                                                    unidadeMedidaGer.getIdUnidadeMedida());
            custoPesagemPorTipoOPEncerramentoDTO.setQtGerencialEncerramento(qtConvertido.doubleValue());
            
            
            // The order's main quantity has a third source unit but shares the filter's main
            // target unit with the closing main quantity, so both end up in the same unit.
            qtConvertido = custoPesagemPorTipoOPConversaoService.converteQuantidade(custoPesagemPorTipoOPEncerramentoDTO.getQtPrincipalOP(), 
                                                                                    custoPesagemPorTipoOPEncerramentoDTO.getIdUnidadeMedidaOP(), 
                                                                                    unidadeMedida.getIdUnidadeMedida());
            custoPesagemPorTipoOPEncerramentoDTO.setQtPrincipalOP(qtConvertido.doubleValue());
            
        }

        return encerramentosOPs;
    }

    private Set<Integer> getIdsOrdensProducoes(List<CustoPesagemPorTipoOPRepView> custosPesagensPorTipoOP) {
        Set<Integer> ids = new HashSet<Integer>();

        for (CustoPesagemPorTipoOPRepView custoPesagemPorTipoOPViewInterface : custosPesagensPorTipoOP) {

            Integer idOrdemProducao = custoPesagemPorTipoOPViewInterface.getIdOrdemProducao();
            ids.add(idOrdemProducao);

        }
        return ids;

    }

}
