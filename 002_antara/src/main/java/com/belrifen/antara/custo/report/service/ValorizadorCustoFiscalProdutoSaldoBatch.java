/*
 * Values a report view from its batch's fiscal cost balance. It asks MovimentoCustoFiscalService
 * for the unit balance of each cost type as of the filter's final date. It then combines each unit
 * value with the view's management quantity through DecimalUtil.multiplicar.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoRepFilter;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoRepView;
import com.belrifen.antara.custo.service.MovimentoCustoFiscalService;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ValorizadorCustoFiscalProdutoSaldoBatch implements ValorizadorCustoFiscalProduto {

    @Resource
    protected MovimentoCustoFiscalService movimentoCustoFiscalService;

    @Override
    public Map<TipoCustoIntegradoFiscal, Double> getValoresParaView(CustoFiscalProdutoRepFilter filter, CustoFiscalProdutoRepView view) {
        // The date bound comes from filter.getDtFinal(), so views in the same report all use one
        // cutoff.
        Map<TipoCustoIntegradoFiscal, Double> valoresUnitariosPorTipo = this.movimentoCustoFiscalService.getSaldoUnitarioFromMovimentoCustoFiscal(view.getBatch(), filter.getDtFinal());
        // A new map is built rather than changing the map the service returned.
        Map<TipoCustoIntegradoFiscal, Double> result = new HashMap<TipoCustoIntegradoFiscal, Double>();
        // The result has exactly the keys of the unit map, so an empty balance gives an empty map.
        for (TipoCustoIntegradoFiscal tipoCusto : valoresUnitariosPorTipo.keySet()) {
            result.put(tipoCusto, DecimalUtil.multiplicar(2, valoresUnitariosPorTipo.get(tipoCusto), view.getQtGerencial()));
        }
        return result;
    }

}
