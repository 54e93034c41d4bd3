/*
 * Represents one flattened row of a sales-price listing: header and item ids, the validity period,
 * product code and name, value, variation, company and customer names. It is a plain holder with
 * no listeners. Two getters give the dates as display text for the current default locale.
 */
package com.belrifen.antara.venda.faturamento.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PrecoVendaView implements Serializable {

	private Integer idPrecoVendaItem;
	private Integer idPrecoVenda;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdProduto;
	private String nmProduto;
	/**
	 * A plain Double here, unlike the Money value held by PrecoVendaItem.
	 */
	private Double vlProduto;
	private Integer peVariacao;
	private Integer cdEmpresa;
	private String nmFantasia;
	private String nmCliente;

	public Integer getIdPrecoVendaItem() {
		return idPrecoVendaItem;
	}

	public void setIdPrecoVendaItem(Integer idPrecoVendaItem) {
		this.idPrecoVendaItem = idPrecoVendaItem;
	}

	public Integer getIdPrecoVenda() {
		return idPrecoVenda;
	}

	public void setIdPrecoVenda(Integer idPrecoVenda) {
		this.idPrecoVenda = idPrecoVenda;
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * Returns an empty string for a null date rather than throwing. Otherwise it uses Joda's short
	 * date style, so the text differs with the default locale.
	 */
	public String getDtInicialFormatted() {
		if (dtInicial != null)
			return DateTimeFormat.shortDate().print(dtInicial);
		return "";
	}
	
	/**
	 * Follows the same rule as getDtInicialFormatted, but for dtFinal. A row with a start date and
	 * no end date shows text for only one of them.
	 */
	public String getDtFinalFormatted() {
		if (dtFinal != null)
			return DateTimeFormat.shortDate().print(dtFinal);
		return "";
	}

	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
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

	public Double getVlProduto() {
		return vlProduto;
	}

	public void setVlProduto(Double vlProduto) {
		this.vlProduto = vlProduto;
	}

	public Integer getPeVariacao() {
		return peVariacao;
	}

	public void setPeVariacao(Integer peVariacao) {
		this.peVariacao = peVariacao;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getNmFantasia() {
		return nmFantasia;
	}

	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

}
