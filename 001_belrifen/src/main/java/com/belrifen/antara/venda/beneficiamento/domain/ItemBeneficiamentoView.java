/*
 * Serializable carrier of flat, already formatted values with no logic of its own: text for names,
 * description, unit codes and note numbers, integers for sequence and op number, and entrada and
 * saida groups that each hold a quantity, a Ger quantity and a value. Every field is a nullable
 * wrapper or String and starts null, so readers must handle absent numbers instead of assuming
 * zero.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import java.io.Serializable;

/**
 * No equals or hashCode is declared, so two instances with identical field values stay distinct in
 * sets and maps.
 */
public class ItemBeneficiamentoView implements Serializable {
	private String nmFornecedor;
	private String nmCliente;
	private String nmDescricao;
	private String cdUnidadeMedida;
	
	private String nrNotaFiscal;
	private String nrNotaFiscalRemessa;
	private Integer seq;
	private Integer nrOp;	
	/**
	 * The movement date is kept as a String, so any formatting or parsing happens wherever it is
	 * set or read, and sorting on this field is textual.
	 */
	private String dataMovimento;
	/**
	 * Entrada and saida each carry three independent Double values; nothing here derives one from
	 * another, so a setter never updates its siblings.
	 */
	private Double qtEntrada;
	private Double qtGerEntrada;
	private Double vlEntrada;
	private Double qtSaida;
	private Double qtGerSaida;
	private Double vlSaida;	
	/**
	 * The two unit codes are independent fields, and no setter keeps them consistent with each
	 * other or with the quantities.
	 */
	private String cdUnidadeMedidaGer;
	
	
	public String getNmFornecedor() {
		return this.nmFornecedor;
	}
	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}
	public String getNmCliente() {
		return this.nmCliente;
	}
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}
	public String getNmDescricao() {
		return this.nmDescricao;
	}
	public void setNmDescricao(String nmDescricao) {
		this.nmDescricao = nmDescricao;
	}
	public String getCdUnidadeMedida() {
		return this.cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public String getCdUnidadeMedidaGer() {
		return this.cdUnidadeMedidaGer;
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}	
	
	
	public String getNrNotaFiscal() {
		return this.nrNotaFiscal;
	}
	public void setNrNotaFiscal(String nrNotaFiscal) {
		this.nrNotaFiscal = nrNotaFiscal;
	}
	public String getNrNotaFiscalRemessa() {
		return this.nrNotaFiscalRemessa;
	}
	public void setNrNotaFiscalRemessa(String nrNotaFiscalRemessa) {
		this.nrNotaFiscalRemessa = nrNotaFiscalRemessa;
	}
	public Integer getSeq() {
		return this.seq;
	}
	public void setSeq(Integer seq) {
		this.seq = seq;
	}
	public Integer getNrOp() {
		return this.nrOp;
	}
	public void setNrOp(Integer nrOp) {
		this.nrOp = nrOp;
	}
	public String getDataMovimento() {
		return this.dataMovimento;
	}
	public void setDataMovimento(String dataMovimento) {
		this.dataMovimento = dataMovimento;
	}
	public Double getQtEntrada() {
		return this.qtEntrada;
	}
	public void setQtEntrada(Double qtEntrada) {
		this.qtEntrada = qtEntrada;
	}
	public Double getQtGerEntrada() {
		return this.qtGerEntrada;
	}
	public void setQtGerEntrada(Double qtGerEntrada) {
		this.qtGerEntrada = qtGerEntrada;
	}
	public Double getVlEntrada() {
		return this.vlEntrada;
	}
	public void setVlEntrada(Double vlEntrada) {
		this.vlEntrada = vlEntrada;
	}
	public Double getQtSaida() {
		return this.qtSaida;
	}
	public void setQtSaida(Double qtSaida) {
		this.qtSaida = qtSaida;
	}
	public Double getQtGerSaida() {
		return this.qtGerSaida;
	}
	public void setQtGerSaida(Double qtGerSaida) {
		this.qtGerSaida = qtGerSaida;
	}
	public Double getVlSaida() {
		return this.vlSaida;
	}
	public void setVlSaida(Double vlSaida) {
		this.vlSaida = vlSaida;
	}
}
