/*
 * Flattens the per-month map into a report view made of cells, each named by column, month row and
 * order number. For every month entry, in the map's iteration order, it adds six fixed summary
 * cells and then one cell per sold item. Headers come from message-bundle keys, upper-cased.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.Map;

@AntaraService
public class CustoCompraQuimicoSobreVendaCrossExtractor {
	
	
	public CustoCompraQuimicoSobreVendaCrossExtractor(){
		
	}

	/**
	 * Summary cells use fixed order numbers: 0 for total purchases, then 101 to 105 for total
	 * quantity, unit cost, billing, percentage and pieces produced. Item cells use the
	 * characteristic's own nrOrdem, so an item whose nrOrdem is 0 or falls between 101 and 105
	 * shares a number with a summary column.
	 */
	public CustoCompraQuimicoSobreVendasView extract(Map<String, CustoCompraQuimicoSobreVendasCrossSupport> result){
		CustoCompraQuimicoSobreVendasView view = new CustoCompraQuimicoSobreVendasView();
		for(CustoCompraQuimicoSobreVendasCrossSupport crossSupport: result.values()){
			view.addRepView(criaColunaTotalPago(crossSupport));
			view.addRepView(criaColunaTotal(crossSupport));
			view.addRepView(criaColunaCustoPc(crossSupport));
			view.addRepView(criaColunaFaturamento(crossSupport));
			view.addRepView(criaColunaPeFaturamento(crossSupport));
			view.addRepView(criaColunaPcsProduzidas(crossSupport));
			
			// Each item becomes its own cell under the characteristic name, holding the quantity
			// sold in that month after unit conversion.
			for(CrossSupportItemCustoCompraQuimico itemSupport: crossSupport.getItens()){
				view.addRepView(criaRepView(itemSupport.getNmDetalheCaracteristica(),crossSupport.getNmAnoMes(), itemSupport.getOrdemColuna(),itemSupport.getQtFaturado()));
			}
		}
		return view;
	}

	private CustoCompraQuimicoSobreVendasRepView criaColunaPcsProduzidas(CustoCompraQuimicoSobreVendasCrossSupport crossSupport) {
		// Header text follows the DefaultMessages entry for the key, so changing the bundle
		// changes the column name shown.
		return criaRepView(DefaultMessages.get("PECAS_PRODUZIDAS").toUpperCase(), crossSupport.getNmAnoMes(), Integer.valueOf(105), crossSupport.getQtProduzido());
	}

	/**
	 * Chemical cost as a percentage of billing, at 8 decimal places: for example, 250 over 1000
	 * gives 0.25, times 100 gives 25. A month without billing or without purchases gives 0.
	 */
	private CustoCompraQuimicoSobreVendasRepView criaColunaPeFaturamento(CustoCompraQuimicoSobreVendasCrossSupport crossSupport) {
		Double peCustoQuimico = crossSupport.getPercentualCusto();
		return criaRepView(DefaultMessages.get("PE_FATURAMENTO").toUpperCase(), crossSupport.getNmAnoMes(), Integer.valueOf(104), peCustoQuimico);
	}

	private CustoCompraQuimicoSobreVendasRepView criaColunaFaturamento(CustoCompraQuimicoSobreVendasCrossSupport crossSupport) {
		return criaRepView(DefaultMessages.get("FATURAMENTO").toUpperCase(), crossSupport.getNmAnoMes(), Integer.valueOf(103), crossSupport.getValorFaturado());
	}

	private CustoCompraQuimicoSobreVendasRepView criaColunaCustoPc(CustoCompraQuimicoSobreVendasCrossSupport crossSupport) {
		return criaRepView(DefaultMessages.get("CUSTO_UNITARIO").toUpperCase(), crossSupport.getNmAnoMes(), Integer.valueOf(102), crossSupport.getCustoUnitarioQuimico() );
	}

	private CustoCompraQuimicoSobreVendasRepView criaColunaTotal(CustoCompraQuimicoSobreVendasCrossSupport crossSupport) {
		return criaRepView(DefaultMessages.get("TOTAL").toUpperCase(), crossSupport.getNmAnoMes(), Integer.valueOf(101), crossSupport.getQtFaturadoTotal());
	}

	private CustoCompraQuimicoSobreVendasRepView criaColunaTotalPago(CustoCompraQuimicoSobreVendasCrossSupport crossSupport) {
		// Order 0 is the lowest fixed number, below the 101 to 105 summary columns.
		return criaRepView(DefaultMessages.get("TOTAL_COMPRAS").toUpperCase(), crossSupport.getNmAnoMes(), Integer.valueOf(0), crossSupport.getValorQuimico());
	}
	
	/**
	 * Builds one report cell. nmLinha is the month label from getNmAnoMes, which the row
	 * comparator parses as month-name/year.
	 */
	private CustoCompraQuimicoSobreVendasRepView criaRepView(String nmColuna, String nmLinha, Integer nrOrdem, Double valor){
		CustoCompraQuimicoSobreVendasRepView repView = new CustoCompraQuimicoSobreVendasRepView();
		repView.setNmColuna(nmColuna);
		repView.setNmLinha(nmLinha);
		repView.setNrOrdem(nrOrdem);
		repView.setValor(valor);
		return repView;
	}
}
