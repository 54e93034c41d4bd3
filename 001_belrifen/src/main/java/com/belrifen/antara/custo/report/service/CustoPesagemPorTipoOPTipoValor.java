/*
 * Strategy that decides where weighing rows and the chemical cost total are read from; the
 * stock-movement and product-currency classes implement it with different DAO queries.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.filter.CustoPesagemPorTipoOPFilter;
import com.belrifen.antara.custo.report.view.CustoPesagemPorTipoOPRepView;

import java.util.List;

public interface CustoPesagemPorTipoOPTipoValor {
    
    public List<CustoPesagemPorTipoOPRepView> pesquisaPesagens(CustoPesagemPorTipoOPFilter filter);
    
    public void updateValoresDeQuimicosLocalizacoesVirtuais(CustoPesagermPorTipoOPReportContent reportContent, CustoPesagemPorTipoOPFilter filter);
    
}
