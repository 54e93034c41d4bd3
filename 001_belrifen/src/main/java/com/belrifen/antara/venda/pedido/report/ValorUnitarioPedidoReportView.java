/*
 * Holds one unit value for a report together with the production order id, order number, item
 * sequence, unit of measure id and a cdSigla code. Each field is a plain property with no logic
 * and stays null until set.
 */
package com.belrifen.antara.venda.pedido.report;

import java.io.Serializable;

public class ValorUnitarioPedidoReportView implements Serializable {
	
	private Integer idOrdemProducao;
	/**
	 * Stored exactly as given next to idUnidadeMedida; nothing here converts between units.
	 */
	private Double vlUnitario;
	private Integer nrPedido;
	private String cdSigla;
	private Integer sqItemPedido;
	private Integer idUnidadeMedida;
	
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}
	
	public Double getVlUnitario() {
		return vlUnitario;
	}
	
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	
	public Integer getNrPedido() {
		return nrPedido;
	}
	
	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}
	
	public String getCdSigla() {
		return cdSigla;
	}
	
	public void setCdSigla(String cdSigla) {
		this.cdSigla = cdSigla;
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
		
}
