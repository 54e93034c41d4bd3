/*
 * Spreads each invoice's expenses over that invoice's items in proportion to their gross billing,
 * and applies returns to matching items. Both methods change the objects in the passed lists in
 * place and return nothing.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.VendasChartInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalculadoraVendasChartHelper {

	/**
	 * Rateia as despesas de cada nota entre seus itens, proporcionalmente ao faturamento bruto do item.
	 */
	protected void setVlDespesasPorItem(List<? extends VendasChartInterface> vendas, Map<Integer, Double> despesasPorNota) {
		// A first pass sums gross billing per getIdNotaCliente, so the second pass can compute
		// each item's share of its invoice total.
		HashMap<Integer, Double> totaisPorNota = new HashMap<>();
		for (VendasChartInterface vendaPorMercadoView : vendas) {
			Double totalNota = totaisPorNota.get(vendaPorMercadoView.getIdNotaCliente());
			if (totalNota == null) {
				totaisPorNota.put(vendaPorMercadoView.getIdNotaCliente(), vendaPorMercadoView.getVlFaturamentoBruto());
			} else {
				totaisPorNota.put(vendaPorMercadoView.getIdNotaCliente(), 
						DecimalUtil.somar(vendaPorMercadoView.getVlFaturamentoBruto(), totalNota, 4));
			}
		}

		if (CollectionsUtil.isNotEmpty(despesasPorNota.values())) {
			for (VendasChartInterface vendaPorMercadoView : vendas) {
				Double vlDespesasNota = despesasPorNota.get(vendaPorMercadoView.getIdNotaCliente());
				Double vlTotalNota = totaisPorNota.get(vendaPorMercadoView.getIdNotaCliente());
				
				// Items whose invoice has no expense entry, or whose invoice total is zero, keep
				// their current vlDespesas. Example: an invoice total of 100 from items of 60 and
				// 40, with expenses of 10, gives 10 × 0.6 = 6 and 10 × 0.4 = 4.
				if (vlDespesasNota != null && vlTotalNota != 0) {
					Double vlDespesaItem = DecimalUtil.multiplicar(vlDespesasNota, DecimalUtil.dividir(vendaPorMercadoView.getVlFaturamentoBruto(), vlTotalNota, 4), 4);
					vendaPorMercadoView.setVlDespesas(vlDespesaItem);
				}
			}
		} 
	}
	
	public void subtraiDevolucoes(List<? extends VendasChartInterface> vendas, List<? extends VendasChartInterface> listDevolucoes) {
		for (VendasChartInterface view : vendas) {
			for (VendasChartInterface devolucao : listDevolucoes) {
				// Every matching return is applied, so two returns with the same item id are both
				// subtracted from that item.
				if (view.getIdItemNotaCliente().equals(devolucao.getIdItemNotaCliente())) {
					view.subtraiDevolucao(devolucao);
				}
			}
		}
	}

}
