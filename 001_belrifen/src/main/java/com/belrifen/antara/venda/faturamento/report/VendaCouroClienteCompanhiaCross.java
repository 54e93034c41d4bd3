/*
 * Holds six plain properties with no change events, one of them stored as a Joda LocalDate but
 * read back as text.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class VendaCouroClienteCompanhiaCross implements Serializable{
	private String nmLinha;
	private LocalDate nmColuna;
	private Double valor;
	private Double qtGerencial;
	private String cdUnidadeMedida;
	private String nmOpcaoQuebra;

	public String getNmLinha() {
		return nmLinha;
	}
	/**
	 * The parameter name does not match the field; the value is stored in nmLinha.
	 */
	public void setNmLinha(String columnNmKey) {
		this.nmLinha = columnNmKey;
	}
	/**
	 * Returns the text that VendaCouroClienteCompanhiaRepService.getFormatted builds from the
	 * stored date, so the getter type String differs from the setter type LocalDate, and JavaBeans
	 * introspection does not pair them as one writable property.
	 */
	public String getNmColuna() {
		return VendaCouroClienteCompanhiaRepService.getFormatted(this.nmColuna);
	}
	public void setNmColuna(LocalDate rowNmKey) {
		this.nmColuna = rowNmKey;
	}
	public Double getValor() {
		return valor;
	}
	public void setValor(Double value) {
		this.valor = value;
	}
	public Double getQtGerencial() {
		return qtGerencial;
	}
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public void setNmOpcaoQuebra(String opcaoQuebra) {
		this.nmOpcaoQuebra = opcaoQuebra;
	}
	public String getNmOpcaoQuebra() {
		return nmOpcaoQuebra;
	}
}
