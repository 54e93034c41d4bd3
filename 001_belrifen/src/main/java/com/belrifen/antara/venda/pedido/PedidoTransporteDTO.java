/*
 * Serializable data holder for one transport entry of an order, reached through PedidoDTO's
 * pedidosTransportes list. It holds Integer codes and ids, String fields and its own Action, each
 * with a plain getter and setter and no checks, so every field is null until set.
 */
package com.belrifen.antara.venda.pedido;

import com.belrifen.antara.integration.Action;

import java.io.Serializable;

public class PedidoTransporteDTO implements Serializable{
	/**
	 * cdTransportadora, idSeguradora and idTipoFrete are boxed Integer, so null differs from 0,
	 * and unboxing a null throws NullPointerException.
	 */
	private Integer cdTransportadora;
	private Integer idSeguradora;
	private Integer idTipoFrete;
	private String dmViaTransporte;
	/**
	 * Free-text fields take any String, including null or empty; no length or format is enforced.
	 */
	private String txOrigem;
	private String txDestino;
	private String txEspecie;
	private String txMarca;
	/**
	 * dmSiglaFrete is stored apart from idTipoFrete; nothing here keeps the two consistent.
	 */
	private String dmSiglaFrete;
	/**
	 * This transport entry's own Action, separate from the Action on the order that lists it.
	 */
	private Action action;
	
	
	public Integer getCdTransportadora() {
		return cdTransportadora;
	}
	public void setCdTransportadora(Integer cdTransportadora) {
		this.cdTransportadora = cdTransportadora;
	}
	public Integer getIdSeguradora() {
		return idSeguradora;
	}
	public void setIdSeguradora(Integer idSeguradora) {
		this.idSeguradora = idSeguradora;
	}
	public Integer getIdTipoFrete() {
		return idTipoFrete;
	}
	public void setIdTipoFrete(Integer idTipoFrete) {
		this.idTipoFrete = idTipoFrete;
	}
	public String getDmViaTransporte() {
		return dmViaTransporte;
	}
	public void setDmViaTransporte(String dmViaTransporte) {
		this.dmViaTransporte = dmViaTransporte;
	}
	public String getTxOrigem() {
		return txOrigem;
	}
	public void setTxOrigem(String txOrigem) {
		this.txOrigem = txOrigem;
	}
	public String getTxDestino() {
		return txDestino;
	}
	public void setTxDestino(String txDestino) {
		this.txDestino = txDestino;
	}
	public String getTxEspecie() {
		return txEspecie;
	}
	public void setTxEspecie(String txEspecie) {
		this.txEspecie = txEspecie;
	}
	public String getTxMarca() {
		return txMarca;
	}
	public void setTxMarca(String txMarca) {
		this.txMarca = txMarca;
	}
	public String getDmSiglaFrete() {
		return dmSiglaFrete;
	}
	public void setDmSiglaFrete(String dmSiglaFrete) {
		this.dmSiglaFrete = dmSiglaFrete;
	}
	public Action getAction() {
		return action;
	}
	public void setAction(Action action) {
		this.action = action;
	}
	
	
}
