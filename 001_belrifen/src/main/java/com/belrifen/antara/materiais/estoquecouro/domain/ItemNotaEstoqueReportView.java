/*
 * Holds one supplier invoice item for the stock report, with a main and a gerencial quantity each
 * paired with its own unit code, plus the lot rows that hang under it. addLotesViews links lots
 * both ways by setting each lot's back reference before adding it, so a lot reached from this list
 * can find its parent item.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Report row for one supplier invoice item together with the shipment lots it brought in.
 */
public class ItemNotaEstoqueReportView implements Serializable {

	private String cdProduto;
	private String nmProduto;
	private Double qtItem;
	private String cdUnidadeMedida;
	private Double qtItemGer;
	private String cdUnidadeMedidaGer;
	/**
	 * Starts as an empty list, so getLotes is never null on a fresh instance and callers can
	 * iterate without a check.
	 */
	private List<LoteExpedienteItemNotaReportView> lotes = new ArrayList<LoteExpedienteItemNotaReportView>();

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Double getQtItem() {
		return qtItem;
	}

	public void setQtItem(Double qtItem) {
		this.qtItem = qtItem;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getQtItemGer() {
		return qtItemGer;
	}

	public void setQtItemGer(Double qtItemGer) {
		this.qtItemGer = qtItemGer;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public List<LoteExpedienteItemNotaReportView> getLotes() {
		// Hands out the list itself, not a copy; adding to it directly skips the back reference
		// that addLotesViews sets.
		return lotes;
	}

	/**
	 * Appends the lots in order, pointing each one back to this item.
	 */
	public void addLotesViews(List<LoteExpedienteItemNotaReportView> lotesViews) {
		// A null argument throws NullPointerException; an empty list changes nothing, and passing
		// the same lots twice adds them twice.
		for (LoteExpedienteItemNotaReportView lote : lotesViews) {
			lote.setItemNotaFornecedorEstoqueReportView(this);
			this.lotes.add(lote);
		}
	}
}
