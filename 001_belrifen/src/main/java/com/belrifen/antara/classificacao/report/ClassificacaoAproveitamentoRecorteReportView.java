/*
 * Flat, serializable bean that carries one report row. It holds model and model-item ids and
 * names, an OrdemProducao, the classifier code and name, article, colour and thickness names, a
 * LocalDate, the Pele id, area and sequence, and two unit id/name pairs. All values come in
 * through setters. Three derived getters turn the order and date into display text and build a
 * grouping key from the order id and model id. The key and getStrOrdemProducao read their fields
 * without a null check, so those fields must be set before either is called.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ClassificacaoAproveitamentoRecorteReportView implements Serializable {

	private Integer idModeloAproveitamentoCorte;
	private String nmModeloAproveitamento;
	private Integer idUnidadeMedidaModelo;
	private String nmUnidadeMedidaModelo;
	private Integer idModeloAproveitamentoItem;  //Recortes
	private String nmClassificacao;
	private Double peCorte;
	private Integer sqItemModelo;
	
	
	private Integer idClassificacaoAproveitamento;
	private OrdemProducao ordemProducao;

	private Integer cdClassificador;
	private String nmClassificador;

	private String nmArtigo;
	private String nmCor;
	private String nmEspessura;
	
	
	
	/**
	 * A Joda LocalDate, so it carries no time of day or zone; getDtClassificacaoFormatted turns it
	 * into text.
	 */
	private LocalDate dtClassificacao;
	
	private Integer idClassPele;
	private Double qtAreaPele;
	private Integer sqPele;
	
	/**
	 * This second unit pair is separate from idUnidadeMedidaModelo/nmUnidadeMedidaModelo, and the
	 * class never relates or converts between the two.
	 */
	private Integer idUnMedGerOP;
	private String nmUnMedGerOP;
	
	
	public Integer getIdUnMedGerOP() {
		return idUnMedGerOP;
	}

	public String getNmUnMedGerOP() {
		return nmUnMedGerOP;
	}

	public void setIdUnMedGerOP(Integer idUnMedGerOP) {
		this.idUnMedGerOP = idUnMedGerOP;
	}

	public void setNmUnMedGerOP(String nmUnMedGerOP) {
		this.nmUnMedGerOP = nmUnMedGerOP;
	}

	public Integer getIdUnidadeMedidaModelo() {
		return idUnidadeMedidaModelo;
	}

	public void setIdUnidadeMedidaModelo(Integer idUnidadeMedidaModelo) {
		this.idUnidadeMedidaModelo = idUnidadeMedidaModelo;
	}

	public Integer getIdModeloAproveitamentoCorte() {
		return idModeloAproveitamentoCorte;
	}

	public void setIdModeloAproveitamentoCorte(Integer idModeloAproveitamentoCorte) {
		this.idModeloAproveitamentoCorte = idModeloAproveitamentoCorte;
	}

	public Integer getIdModeloAproveitamentoItem() {
		return idModeloAproveitamentoItem;
	}

	public void setIdModeloAproveitamentoItem(Integer idModeloAproveitamentoItem) {
		this.idModeloAproveitamentoItem = idModeloAproveitamentoItem;
	}

	public String getNmClassificacao() {
		return nmClassificacao;
	}

	public void setNmClassificacao(String nmClassificacao) {
		this.nmClassificacao = nmClassificacao;
	}

	public Double getPeCorte() {
		return peCorte;
	}

	public void setPeCorte(Double peCorte) {
		this.peCorte = peCorte;
	}

	public Integer getSqItemModelo() {
		return sqItemModelo;
	}

	public void setSqItemModelo(Integer sqItemModelo) {
		this.sqItemModelo = sqItemModelo;
	}

	public Integer getIdClassificacaoAproveitamento() {
		return idClassificacaoAproveitamento;
	}

	public void setIdClassificacaoAproveitamento(Integer idClassificacaoAproveitamento) {
		this.idClassificacaoAproveitamento = idClassificacaoAproveitamento;
	}

	public Integer getCdClassificador() {
		return cdClassificador;
	}

	public void setCdClassificador(Integer cdClassificador) {
		this.cdClassificador = cdClassificador;
	}

	public String getNmClassificador() {
		return nmClassificador;
	}

	public void setNmClassificador(String nmClassificador) {
		this.nmClassificador = nmClassificador;
	}

	public Integer getIdClassPele() {
		return idClassPele;
	}

	public void setIdClassPele(Integer idClassPele) {
		this.idClassPele = idClassPele;
	}

	public Double getQtAreaPele() {
		return qtAreaPele;
	}

	public void setQtAreaPele(Double qtAreaPele) {
		this.qtAreaPele = qtAreaPele;
	}

	public Integer getSqPele() {
		return sqPele;
	}

	public void setSqPele(Integer sqPele) {
		this.sqPele = sqPele;
	}

	public String getNmUnidadeMedidaModelo() {
		return nmUnidadeMedidaModelo;
	}

	public void setNmUnidadeMedidaModelo(String nmUnidadeMedidaModelo) {
		this.nmUnidadeMedidaModelo = nmUnidadeMedidaModelo;
	}

	public LocalDate getDtClassificacao() {
		return dtClassificacao;
	}

	public void setDtClassificacao(LocalDate dtClassificacao) {
		this.dtClassificacao = dtClassificacao;
	}
	
	/**
	 * Joda's short date style takes its pattern from the locale when it prints, so the text
	 * changes with the default locale. A null date gives an empty string, not null.
	 */
	public String getDtClassificacaoFormatted(){
		return getDtClassificacao() == null ? "" : DateTimeFormat.shortDate().print(getDtClassificacao());
	}

	public String getNmModeloAproveitamento() {
		return nmModeloAproveitamento;
	}

	public void setNmModeloAproveitamento(String nmModeloAproveitamento) {
		this.nmModeloAproveitamento = nmModeloAproveitamento;
	}
	
	/**
	 * Gives null, not an empty string, when no order is set, unlike the date formatter above; the
	 * text comes from OrdemProducao.toFormatedString.
	 */
	public String getOrdemProducaoFormatted() {
		return null != getOrdemProducao() ? getOrdemProducao().toFormatedString() : null;
	}
	
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	/**
	 * Gives the same text as getOrdemProducaoFormatted but has no null guard, so it may only be
	 * read once ordemProducao is set; otherwise it throws NullPointerException.
	 */
	public String getStrOrdemProducao() {
		return ordemProducao.toFormatedString();
	}
	
	/**
	 * Passes the order id, then idModeloAproveitamentoCorte, through StrUtil.lpad with width 9 and
	 * a space filler, and joins the two results. Rows with the same order and model therefore
	 * share one key. ordemProducao, its id and idModeloAproveitamentoCorte must all be non-null,
	 * because toString is called on each.
	 */
	public String getReportGrouper(){
		StringBuilder keyBuilder = new StringBuilder();
		keyBuilder.append(StrUtil.lpad(ordemProducao.getIdOrdemProducao().toString(), 9, " "));
		keyBuilder.append(StrUtil.lpad(idModeloAproveitamentoCorte.toString(), 9, " "));
		return keyBuilder.toString();
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public String getNmEspessura() {
		return nmEspessura;
	}

	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}


}
