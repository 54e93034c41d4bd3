/*
 * Strategy that returns a value for each fiscal cost type of one report view, given the report's
 * filter.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoRepFilter;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoRepView;

import java.util.Map;

public interface ValorizadorCustoFiscalProduto {

   /**
    * Implementations decide which cost types appear as keys in the map.
    */
   public Map<TipoCustoIntegradoFiscal, Double> getValoresParaView(CustoFiscalProdutoRepFilter filter, CustoFiscalProdutoRepView view);

}
