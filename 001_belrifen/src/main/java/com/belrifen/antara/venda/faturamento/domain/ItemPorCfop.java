/*
 * Holds invoice items that share one CFOP, together with a display label.
 */
package com.belrifen.antara.venda.faturamento.domain;

import java.util.List;

public class ItemPorCfop {

	private String cfop;

	private List<ItemNotaFiscalItf> itensNotas;

	/**
	 * The label is cfopId, " - ", then the operation-nature name of items.get(0). A null cfopId
	 * gives an empty label; a non-null one needs a non-empty list.
	 */
	public ItemPorCfop(Integer cfopId, List<ItemNotaFiscalItf> items) {
		if (cfopId == null) {
			this.cfop = "";
		} else {
			this.cfop = cfopId.toString() + " - "
					+ items.get(0).getItemNatureza().getNaturezaOperacao().getNmNaturezaOperacao();
		}

		this.itensNotas = items;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public String getCfop() {
		return this.cfop;
	}

	public void setItensNotas(List<ItemNotaFiscalItf> itensNotas) {
		this.itensNotas = itensNotas;
	}

	public List<ItemNotaFiscalItf> getItensNotas() {
		return this.itensNotas;
	}

}
