/*
 * Holds one modulation row of an order item for the sales order report: the item id, the
 * modulation id and code, characteristic codes for size, quality and class with the class name,
 * and a percentage and a value. It is a plain bean with no logic. itpeIdItemPedido is its only
 * reference back to the order item.
 */
package com.belrifen.antara.venda.pedido.report;

import java.io.Serializable;

public class ComandaVendaModulacaoView implements Serializable {
	
	private Integer itpeIdItemPedido;
	private Integer moipIdModulacaoItemPedido;
	private String tamaCdDetalheCaracteristica;
	private String qualCdDetalheCaracteristica;
	/**
	 * Starts at 0 rather than null, so a row whose percentage is never set reads as 0. An explicit
	 * setMoipPeModulacao(null) still stores and returns null.
	 */
	private Double moipPeModulacao = 0D;
	/**
	 * Has the same default of 0 as the percentage, with the same exception for an explicit null.
	 */
	private Double moipVlModulacao = 0D;
	/**
	 * The class code and its display name are separate fields, and nothing here keeps the two in
	 * step.
	 */
	private String clasCdDetalheCaracteristica;
	private String clasNmDetalheCaracteristica;
	private String moduCdModulacao;
	
	public Integer getItpeIdItemPedido() {
		return itpeIdItemPedido;
	}
	public void setItpeIdItemPedido(Integer itpeIdItemPedido) {
		this.itpeIdItemPedido = itpeIdItemPedido;
	}
	public Integer getMoipIdModulacaoItemPedido() {
		return moipIdModulacaoItemPedido;
	}
	public void setMoipIdModulacaoItemPedido(Integer moipIdModulacaoItemPedido) {
		this.moipIdModulacaoItemPedido = moipIdModulacaoItemPedido;
	}
	public String getTamaCdDetalheCaracteristica() {
		return tamaCdDetalheCaracteristica;
	}
	public void setTamaCdDetalheCaracteristica(String tamaCdDetalheCaracteristica) {
		this.tamaCdDetalheCaracteristica = tamaCdDetalheCaracteristica;
	}
	public String getQualCdDetalheCaracteristica() {
		return qualCdDetalheCaracteristica;
	}
	public void setQualCdDetalheCaracteristica(String qualCdDetalheCaracteristica) {
		this.qualCdDetalheCaracteristica = qualCdDetalheCaracteristica;
	}
	public Double getMoipPeModulacao() {
		return moipPeModulacao;
	}
	public void setMoipPeModulacao(Double moipPeModulacao) {
		this.moipPeModulacao = moipPeModulacao;
	}
	public Double getMoipVlModulacao() {
		return moipVlModulacao;
	}
	public void setMoipVlModulacao(Double moipVlModulacao) {
		this.moipVlModulacao = moipVlModulacao;
	}
	public String getClasCdDetalheCaracteristica() {
		return clasCdDetalheCaracteristica;
	}
	public void setClasCdDetalheCaracteristica(String clasCdDetalheCaracteristica) {
		this.clasCdDetalheCaracteristica = clasCdDetalheCaracteristica;
	}
	public String getClasNmDetalheCaracteristica() {
		return clasNmDetalheCaracteristica;
	}
	public void setClasNmDetalheCaracteristica(String clasNmDetalheCaracteristica) {
		this.clasNmDetalheCaracteristica = clasNmDetalheCaracteristica;
	}

	public String getModuCdModulacao() {
		return moduCdModulacao;
	}

	public void setModuCdModulacao(String moduCdModulacao) {
		this.moduCdModulacao = moduCdModulacao;
	}
	
	

}
