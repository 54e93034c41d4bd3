/*
 * Serializable data holder for one modulation of an order item: an item sequence number, ids, two
 * Double values and its own Action, each reached through a plain getter and setter with no checks.
 */
package com.belrifen.antara.venda.pedido;

import com.belrifen.antara.integration.Action;

import java.io.Serializable;

public class ModulacaoItemPedidoDTO implements Serializable{
	
	/**
	 * Integer with the same name and type as the field in ItemPedidoDTO; nothing here checks that
	 * the two match.
	 */
	private Integer sqItemPedido;
	private Integer idModulacaoItemPedido;
	private Integer idClasse;
	/**
	 * Boxed Double: null is allowed, and unboxing null throws NullPointerException.
	 */
	private Double vlModulacao;
	private Double peModulacao;
	private Action action;
	
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}
	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}
	public Integer getIdModulacaoItemPedido() {
		return idModulacaoItemPedido;
	}
	public void setIdModulacaoItemPedido(Integer idModulacaoItemPedido) {
		this.idModulacaoItemPedido = idModulacaoItemPedido;
	}
	public Integer getIdClasse() {
		return idClasse;
	}
	public void setIdClasse(Integer idClasse) {
		this.idClasse = idClasse;
	}
	public Double getVlModulacao() {
		return vlModulacao;
	}
	public void setVlModulacao(Double vlModulacao) {
		this.vlModulacao = vlModulacao;
	}
	public Double getPeModulacao() {
		return peModulacao;
	}
	public void setPeModulacao(Double peModulacao) {
		this.peModulacao = peModulacao;
	}
	public Action getAction() {
		return action;
	}
	public void setAction(Action action) {
		this.action = action;
	}
	
	
}
