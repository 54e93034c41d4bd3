/*
 * Carries a lot, a supplier brand and a load-plan item, and on request sets one onto another: one
 * method puts the brand on the lot, the other attaches the lot to the item.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;

import java.io.Serializable;

/**
 * Hide lot edited with its supplier brand and the load-plan item it is linked to.
 */
public class LoteExpedienteMarcaFornecedorDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private LoteExpediente loteExpediente;
	private MarcaFornecedor marcaFornecedor;
	private PlanoCargaItem planoCargaItem;

	/**
	 * Writes the held brand into the held lot, null brand included; the lot must be set first or
	 * this throws NullPointerException.
	 */
	public void aplicaMarcaFornecedorNoExpediente() {
		loteExpediente.setMarcaFornecedor(marcaFornecedor);
	}

	/**
	 * Needs planoCargaItem set; a null loteExpediente is passed on as is.
	 */
	public void aplicaLoteExpedienteNoPlanoCargaItem() {
		planoCargaItem.setLoteExpediente(loteExpediente);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		this.loteExpediente = loteExpediente;
	}

	public MarcaFornecedor getMarcaFornecedor() {
		return marcaFornecedor;
	}

	public void setMarcaFornecedor(MarcaFornecedor marcaFornecedor) {
		this.marcaFornecedor = marcaFornecedor;
	}

	public PlanoCargaItem getPlanoCargaItem() {
		return planoCargaItem;
	}

	public void setPlanoCargaItem(PlanoCargaItem planoCargaItem) {
		this.planoCargaItem = planoCargaItem;
	}
}
