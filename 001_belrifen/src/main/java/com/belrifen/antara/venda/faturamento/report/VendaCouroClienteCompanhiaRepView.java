/*
 * Holds the result of one report run: the sorted cross-tab cells and the per-unit monthly
 * subtotals, set once by the report service, which places a single instance in its result list.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.io.Serializable;
import java.util.List;

public class VendaCouroClienteCompanhiaRepView implements Serializable {
	private List<VendaCouroClienteCompanhiaCross> reportList;
	private List<VendaCouroClienteCompanhiaSubTotalUnidadeMedida> listTotal;

	public void setReportList(List<VendaCouroClienteCompanhiaCross> reportList) {
		this.reportList = reportList;
	}

	public List<VendaCouroClienteCompanhiaCross> getReportList() {
		return reportList;
	}

	public void setListTotal(
			List<VendaCouroClienteCompanhiaSubTotalUnidadeMedida> listTotal) {
		this.listTotal = listTotal;
	}

	public List<VendaCouroClienteCompanhiaSubTotalUnidadeMedida> getListTotal() {
		return listTotal;
	}

}
