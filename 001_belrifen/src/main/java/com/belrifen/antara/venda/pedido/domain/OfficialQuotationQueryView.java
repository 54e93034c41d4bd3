/*
 * Plain holder for one row of an official quotation query, with the descriptive values already
 * resolved to text. Every field is a nullable wrapper, string or date that is set through its
 * setter with no checks. The two date fields are the only ones with derived accessors, which turn
 * them into display text. The class is Serializable, so every field type it holds must stay
 * serializable too.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * No constructor is declared, so instances start with every field null and are filled one field at
 * a time through the setters.
 */
public class OfficialQuotationQueryView implements Serializable {

	/**
	 * Wrapper types are used throughout, so an absent value stays null instead of becoming zero,
	 * and callers must null-check before unboxing.
	 */
	private Integer idItemOrderType;
	
	private Integer nrOfficialQuotation;
	private Integer nrVersao;	
	/**
	 * Joda LocalDate values carry no time zone, so the text accessors at the end print exactly the
	 * stored day with no shift.
	 */
	private LocalDate dtEmissao;
	private LocalDate dtFinalValidade;
	private String nmCompanhia;
	private String nmCliente;
	private String nmTipoPedido;
	private String nmProduto;
	private String nmArtigo;
	private String nmClasse;
	private String nmEspessura;	
	private String nmTamanho;	
	private String nmLuz;
	/**
	 * Numeric values are Double, so any arithmetic on them is binary floating point and may show
	 * rounding in the last digits.
	 */
	private Double vlPrecoItem;
	private String nmMoedaPluralOrty;
	private String nmMoedaPluralOrie;
	private String nmTipoFrete;
	
	private Double vlIncremento;
	private Double qtMinimaItem;
	private String cdUnidadeMedida;
	
	public Integer getIdItemOrderType() {
		return idItemOrderType;
	}
	public void setIdItemOrderType(Integer idItemOrderType) {
		this.idItemOrderType = idItemOrderType;
	}
	public Integer getNrOfficialQuotation() {
		return nrOfficialQuotation;
	}
	public void setNrOfficialQuotation(Integer nrOfficialQuotation) {
		this.nrOfficialQuotation = nrOfficialQuotation;
	}
	public Integer getNrVersao() {
		return nrVersao;
	}
	public void setNrVersao(Integer nrVersao) {
		this.nrVersao = nrVersao;
	}
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}
	public LocalDate getDtFinalValidade() {
		return dtFinalValidade;
	}
	public void setDtFinalValidade(LocalDate dtFinalValidade) {
		this.dtFinalValidade = dtFinalValidade;
	}
	public String getNmCompanhia() {
		return nmCompanhia;
	}
	public void setNmCompanhia(String nmCompanhia) {
		this.nmCompanhia = nmCompanhia;
	}
	public String getNmCliente() {
		return nmCliente;
	}
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}
	public String getNmTipoPedido() {
		return nmTipoPedido;
	}
	public void setNmTipoPedido(String nmTipoPedido) {
		this.nmTipoPedido = nmTipoPedido;
	}
	public String getNmArtigo() {
		return nmArtigo;
	}
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}
	public String getNmClasse() {
		return nmClasse;
	}
	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}
	public String getNmEspessura() {
		return nmEspessura;
	}
	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}
	public String getNmTamanho() {
		return nmTamanho;
	}
	public void setNmTamanho(String nmTamanho) {
		this.nmTamanho = nmTamanho;
	}
	public String getNmLuz() {
		return nmLuz;
	}
	public void setNmLuz(String nmLuz) {
		this.nmLuz = nmLuz;
	}
	public Double getVlPrecoItem() {
		return vlPrecoItem;
	}
	public void setVlPrecoItem(Double vlPrecoItem) {
		this.vlPrecoItem = vlPrecoItem;
	}
	public String getNmMoedaPluralOrty() {
		return nmMoedaPluralOrty;
	}
	public void setNmMoedaPluralOrty(String nmMoedaPluralOrty) {
		this.nmMoedaPluralOrty = nmMoedaPluralOrty;
	}
	public String getNmMoedaPluralOrie() {
		return nmMoedaPluralOrie;
	}
	public void setNmMoedaPluralOrie(String nmMoedaPluralOrie) {
		this.nmMoedaPluralOrie = nmMoedaPluralOrie;
	}
	
	public String getNmTipoFrete() {
		return nmTipoFrete;
	}
	public void setNmTipoFrete(String nmTipoFrete) {
		this.nmTipoFrete = nmTipoFrete;
	}
	public Double getVlIncremento() {
		return vlIncremento;
	}
	public void setVlIncremento(Double vlIncremento) {
		this.vlIncremento = vlIncremento;
	}
	public Double getQtMinimaItem() {
		return qtMinimaItem;
	}
	public void setQtMinimaItem(Double qtMinimaItem) {
		this.qtMinimaItem = qtMinimaItem;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	
	
	/**
	 * Returns an empty string for a missing date instead of null, so callers can put the result
	 * straight into text. Otherwise the date is printed in Joda's short style for the default
	 * locale, so the order of day, month and year and the width of the year depend on that locale.
	 */
	public String getTxDtEmissao() {
	   return getDtEmissao()==null?"":DateTimeFormat.shortDate().print(getDtEmissao());
	}
	
	/**
	 * Uses the same null-to-empty rule and locale-dependent short format as getTxDtEmissao,
	 * applied to dtFinalValidade.
	 */
	public String getTxDtFinalValidade() {
	   return getDtFinalValidade()==null?"":DateTimeFormat.shortDate().print(getDtFinalValidade());
	}
}
