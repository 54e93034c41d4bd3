/*
 * One item line of a MovimentoExpedienteDTO document: product, quantity pairs, location,
 * operation, type and lot, held in a mutable serializable bean. It has no logic; every field
 * starts null, and no accessor checks or converts its value.
 */
package com.belrifen.antara.materiais.estoque.integracao;

import java.io.Serializable;

public class MovimentoExpedienteItemDTO implements Serializable {

	private String cdProduto;
	private Integer idUnidadeMedida;
	/**
	 * Two quantity and unit pairs, matching those in MovimentoEstoqueDTO; nothing here converts
	 * one pair into the other or checks that they agree.
	 */
	private Double quantidade;
	private Integer idUnidadeMedidaGer; 
	private Double quantidadeGer; 
	/**
	 * Item sequence number; it is set only through setSqItem and is not taken from the item's
	 * position in the document's itens list.
	 */
	private Integer sqItem;
	private Integer idLocalizacaoEstoque;
	/**
	 * Item-level operation id, kept alongside the document-level idOperacaoEstoque; this bean does
	 * not choose between the two.
	 */
	private Integer idOperacaoEstoque;
	private String tipoProduto;
	private String nrLote;

	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}
	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}
	public Double getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	public Double getQuantidadeGer() {
		return quantidadeGer;
	}
	public void setQuantidadeGer(Double quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}
	public Integer getSqItem() {
		return sqItem;
	}
	public void setSqItem(Integer sqItem) {
		this.sqItem = sqItem;
	}
	public String getTipoProduto() {
		return tipoProduto;
	}
	public void setTipoProduto(String tipoProduto) {
		this.tipoProduto = tipoProduto;
	}
	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}
	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}
	/**
	 * @param nrLote the nrLote to set
	 */
	public void setNrLote(String nrLote) {
		this.nrLote = nrLote;
	}
	/**
	 * @return the nrLote
	 */
	public String getNrLote() {
		return nrLote;
	}
	/**
	 * @return the idOperacaoEstoque
	 */
	public Integer getIdOperacaoEstoque() {
		return idOperacaoEstoque;
	}
	/**
	 * @param idOperacaoEstoque the idOperacaoEstoque to set
	 */
	public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
		this.idOperacaoEstoque = idOperacaoEstoque;
	}
}
