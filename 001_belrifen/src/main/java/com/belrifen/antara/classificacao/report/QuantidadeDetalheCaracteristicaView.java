/*
 * Holds one characteristic detail's code, name, and two quantities, main and managerial, for
 * report rows. toString returns a fixed label rather than any field values, so logs show only the
 * type.
 */
package com.belrifen.antara.classificacao.report;

import java.io.Serializable;

public class QuantidadeDetalheCaracteristicaView implements Serializable {

	private String cdDetalheCaracteristica;
	private String nmDetalheCaracteristica;
	private Double quantidade;
	private Double quantidadeGerencial;

	public Double getQuantidadeGerencial() {
		return quantidadeGerencial;
	}

	public void setQuantidadeGerencial(Double quantidadeGerencial) {
		this.quantidadeGerencial = quantidadeGerencial;
	}

	public String getCdDetalheCaracteristica() {
		return cdDetalheCaracteristica;
	}

	public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
		this.cdDetalheCaracteristica = cdDetalheCaracteristica;
	}

	public String getNmDetalheCaracteristica() {
		return nmDetalheCaracteristica;
	}

	public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
		this.nmDetalheCaracteristica = nmDetalheCaracteristica;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	@Override
	public String toString() {
		return "[QuantidadeDetalheCaracteristicaView]";
	}

}
