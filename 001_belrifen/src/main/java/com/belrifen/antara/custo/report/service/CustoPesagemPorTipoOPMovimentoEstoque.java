/*
 * Supplies report rows and the chemical cost total valued from stock movements, as one
 * implementation of CustoPesagemPorTipoOPTipoValor. Both methods hand the filter unchanged to a
 * DAO query specific to stock movements.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.dao.CustoPesagemPorTipoOPDAO;
import com.belrifen.antara.custo.report.filter.CustoPesagemPorTipoOPFilter;
import com.belrifen.antara.custo.report.view.CustoPesagemPorTipoOPRepView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoPesagemPorTipoOPMovimentoEstoque implements CustoPesagemPorTipoOPTipoValor{

    @Resource
    protected CustoPesagemPorTipoOPDAO custoPesagemPorTipoOPDAO;

    @Override
    public List<CustoPesagemPorTipoOPRepView> pesquisaPesagens(CustoPesagemPorTipoOPFilter filter) {
        
        return custoPesagemPorTipoOPDAO.pesquisaCustoPesagemPorTipoOPValoresDoMovimentoEstoque(filter);
    }

    @Override
    public void updateValoresDeQuimicosLocalizacoesVirtuais(CustoPesagermPorTipoOPReportContent reportContent, CustoPesagemPorTipoOPFilter filter) {

        Double custoQuimico = custoPesagemPorTipoOPDAO.consultaCustoQuimicoPorMovimentoEstoque(filter);
        
        // Replaces, rather than adds to, any chemical cost already set on the content.
        reportContent.setValorCustoTotalQuimico(custoQuimico);
    }

}
