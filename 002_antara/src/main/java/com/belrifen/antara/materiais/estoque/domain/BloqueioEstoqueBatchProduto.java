/*
 * Plain holder with no behaviour and no equals or hashCode of its own, so instances compare by
 * identity. Its item field points back to the owning BloqueioEstoqueBatchItem, whose produtos list
 * holds it, and nothing here keeps the two sides in step.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

/**
 * Balance of one product blocked by an item of a stock block, in both units.
 */
public class BloqueioEstoqueBatchProduto implements Serializable {

	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	private Integer idBloqueioEstoqueBatchProduto;
	/**
	 * Back-reference only; setting it does not add this product to the item's produtos list.
	 */
	private BloqueioEstoqueBatchItem item;
	private Produto produto;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	/**
	 * Both quantities are boxed Double and stay null until set.
	 */
	private Double qtPrincipal;
	private Double qtGerencial;

	public Integer getIdBloqueioEstoqueBatchProduto() {
		return idBloqueioEstoqueBatchProduto;
	}

	public void setIdBloqueioEstoqueBatchProduto(Integer idBloqueioEstoqueBatchProduto) {
		this.idBloqueioEstoqueBatchProduto = idBloqueioEstoqueBatchProduto;
	}

	public BloqueioEstoqueBatchItem getItem() {
		return item;
	}

	public void setItem(BloqueioEstoqueBatchItem item) {
		this.item = item;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
}
