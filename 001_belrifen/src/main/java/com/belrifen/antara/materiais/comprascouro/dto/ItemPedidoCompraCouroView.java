/*
 * Holds one leather purchase-order item for display. It carries the item's id and sequence, a
 * situation code, volume, weight, square feet, skins, item quantity, the product, and principal
 * and gerencial quantities. Callers fill it through the setters. isEncerrado and isAberto read the
 * situation code. toString prints a subset of the fields for logging.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

public class ItemPedidoCompraCouroView implements Serializable {

	private Integer idItemPedidoCompraCouro;

	private Integer sqItemPedidoCompraCouro;

	/**
	 * Situation code compared as a string. "1" means closed and "0" means open to the two
	 * predicates below.
	 */
	private String dmSituacao;

	private Integer qtVolume;

	private Double qtPeso;

	private Double qtPesQuadrados;

	private Double qtPeles;

	private Double qtItemPedidoCompraCouro;

	private Produto produto;

	private Double qtPrincipal;

	private Double qtGerencial;

	public Integer getIdItemPedidoCompraCouro() {
		return idItemPedidoCompraCouro;
	}

	public void setIdItemPedidoCompraCouro(Integer idItemPedidoCompraCouro) {
		this.idItemPedidoCompraCouro = idItemPedidoCompraCouro;
	}

	public Integer getSqItemPedidoCompraCouro() {
		return sqItemPedidoCompraCouro;
	}

	public void setSqItemPedidoCompraCouro(Integer sqItemPedidoCompraCouro) {
		this.sqItemPedidoCompraCouro = sqItemPedidoCompraCouro;
	}

	public Double getQtItemPedidoCompraCouro() {
		return qtItemPedidoCompraCouro;
	}

	public void setQtItemPedidoCompraCouro(Double qtItemPedidoCompraCouro) {
		this.qtItemPedidoCompraCouro = qtItemPedidoCompraCouro;
	}

	public Double getQtPesQuadrados() {
		return qtPesQuadrados;
	}

	public void setQtPesQuadrados(Double qtPesQuadrados) {
		this.qtPesQuadrados = qtPesQuadrados;
	}

	public Double getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public Integer getQtVolume() {
		return qtVolume;
	}

	public void setQtVolume(Integer qtVolume) {
		this.qtVolume = qtVolume;
	}

	public Double getQtPeso() {
		return qtPeso;
	}

	public void setQtPeso(Double qtPeso) {
		this.qtPeso = qtPeso;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	
	/**
	 * Uses a constant-first equals, so a null dmSituacao returns false instead of throwing.
	 */
	public boolean isEncerrado() {
		return "1".equals(getDmSituacao());
	}
	
	/**
	 * A code other than "0" or "1", including null, makes both this method and isEncerrado return
	 * false.
	 */
	public boolean isAberto() {
		return "0".equals(getDmSituacao());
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

	/**
	 * Prints the ids, quantities, situation, weight and volume. It leaves out produto, qtPrincipal
	 * and qtGerencial, so those fields do not show in logs.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ItemPedidoCompraCouroView:");
		buffer.append(" idItemPedidoCompraCouro: ");
		buffer.append(idItemPedidoCompraCouro);
		buffer.append(" sqItemPedidoCompraCouro: ");
		buffer.append(sqItemPedidoCompraCouro);
		buffer.append(" qtItemPedidoCompraCouro: ");
		buffer.append(qtItemPedidoCompraCouro);
		buffer.append(" qtPeles: ");
		buffer.append(qtPeles);
		buffer.append(" qtPesQuadrados: ");
		buffer.append(qtPesQuadrados);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" qtPeso: ");
		buffer.append(qtPeso);
		buffer.append(" qtVolume: ");
		buffer.append(qtVolume);
		buffer.append("]");
		return buffer.toString();
	}
	
	
}
