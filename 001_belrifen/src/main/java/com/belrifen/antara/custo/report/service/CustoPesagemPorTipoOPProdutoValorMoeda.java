/*
 * Supplies report rows and the chemical cost total valued from product currency values, as one
 * implementation of CustoPesagemPorTipoOPTipoValor. Both methods pass the filter straight to the
 * DAO's product-currency queries.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.dao.CustoPesagemPorTipoOPDAO;
import com.belrifen.antara.custo.report.filter.CustoPesagemPorTipoOPFilter;
import com.belrifen.antara.custo.report.view.CustoPesagemPorTipoOPRepView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoPesagemPorTipoOPProdutoValorMoeda implements CustoPesagemPorTipoOPTipoValor{

    @Resource
    protected CustoPesagemPorTipoOPDAO custoPesagemPorTipoOPDAO;

    @Override
    public List<CustoPesagemPorTipoOPRepView> pesquisaPesagens(CustoPesagemPorTipoOPFilter filter) {
        return custoPesagemPorTipoOPDAO.pesquisaCustoPesagemPorTipoOPValoresDoProdutoValorMoeda(filter);
    }

    @Override
    public void updateValoresDeQuimicosLocalizacoesVirtuais(CustoPesagermPorTipoOPReportContent reportContent, CustoPesagemPorTipoOPFilter filter) {

        Double custoQuimico = custoPesagemPorTipoOPDAO.consultaCustoQuimicoPorProdutoValorMoeda(filter);
        
        // Overwrites any chemical cost already on the content instead of accumulating.
        reportContent.setValorCustoTotalQuimico(custoQuimico);

    }


}
