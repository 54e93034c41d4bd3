/*
 * Serializable row describing one pending purchase. It holds the order's emission date, number,
 * person code, corporate name, product code and name, balance, unit of measure, structure
 * description and expected delivery date. Apart from plain accessors, two getters turn the Joda
 * dates into display text.
 */
package com.belrifen.antara.materiais.compras.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class CompraPendenteView implements Serializable {

	/**
	 * Joda LocalDate holds a date with no time of day or time zone.
	 */
	private LocalDate dtEmissao;
	private Integer nrPedidoCompra;
	private Integer cdPessoa;
	private String nmRazaoSocial;
	private String cdProduto;
	private String nmProduto;
	private Double qtSaldo;
	private String cdUnidadeMedida;
	private String dsEstruturaGerencial;
	private LocalDate dtEntregaPrevista;

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public Integer getNrPedidoCompra() {
		return nrPedidoCompra;
	}

	public void setNrPedidoCompra(Integer nrPedidoCompra) {
		this.nrPedidoCompra = nrPedidoCompra;
	}

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Double getQtSaldo() {
		return qtSaldo;
	}

	public void setQtSaldo(Double qtSaldo) {
		this.qtSaldo = qtSaldo;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}

	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		this.dsEstruturaGerencial = dsEstruturaGerencial;
	}

	public LocalDate getDtEntregaPrevista() {
		return dtEntregaPrevista;
	}

	public void setDtEntregaPrevista(LocalDate dtEntregaPrevista) {
		this.dtEntregaPrevista = dtEntregaPrevista;
	}

	/**
	 * Prints with Joda's short date style for the default locale. A null date yields an empty
	 * string instead of reaching the formatter, so a missing emission date shows as blank.
	 */
	public String getTxDtEmissao() {
		return this.getDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(this.getDtEmissao());
	}

	/**
	 * Same null-to-empty rule as getTxDtEmissao, applied to the expected delivery date.
	 */
	public String getTxDtEntregaPrevista() {
		return this.getDtEntregaPrevista() == null ? "" : DateTimeFormat.shortDate().print(this.getDtEntregaPrevista());
	}

}
