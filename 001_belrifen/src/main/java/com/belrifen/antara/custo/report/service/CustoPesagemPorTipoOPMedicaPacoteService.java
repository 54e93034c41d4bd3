/*
 * Totals the package measurements that match the filter into the report content. Each measurement
 * is converted from its own unit to the filter's gerencial unit by the conversion service, then
 * added to the content's qtTotalMedicaoPacote, which the content uses as divisor for its
 * per-measured cost ratios.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.dao.CustoPesagemPorTipoOPDAO;
import com.belrifen.antara.custo.report.filter.CustoPesagemPorTipoOPFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoPesagemPorTipoOPMedicaPacoteService {

    @Resource
    private CustoPesagemPorTipoOPDAO custoPesagemPorTipoOPDAO;

    @Resource
    private CustoPesagemPorTipoOPConversaoService custoPesagemPorTipoOPConversaoService;

    public void updateQuantidadesMedicoesPacotes(CustoPesagermPorTipoOPReportContent reportContent, CustoPesagemPorTipoOPFilter filter) {

        List<CustoPesagemPorTipoOPDTO> medicoesPacoteDTO = custoPesagemPorTipoOPDAO.pesquisaMedicoesPacotes(filter);
        
        for (CustoPesagemPorTipoOPDTO custoPesagemPorTipoOPDTO : medicoesPacoteDTO) {

            Number quantidadeMedicao = custoPesagemPorTipoOPConversaoService.converteQuantidade(custoPesagemPorTipoOPDTO.getQtMedicaoPacote(),
                                                                                                 custoPesagemPorTipoOPDTO.getIdUnidadeMedidaMedicaoPacote(),
                                                                                                 filter.getUnidadeMedidaGer().getIdUnidadeMedida());
            
            // The sum starts from whatever the content already holds, so each call adds on top of
            // the current total rather than resetting it.
            reportContent.setQtTotalMedicaoPacote(DecimalUtil.somar(8,reportContent.getQtTotalMedicaoPacote(),quantidadeMedicao));

        }

    }

}
