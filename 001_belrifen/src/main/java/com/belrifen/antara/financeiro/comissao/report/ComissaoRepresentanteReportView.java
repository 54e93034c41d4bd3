/*
 * Serializable report row that flattens one commission version. It holds the version id, number
 * and date; the commission, representative and client codes and names; a percentage with an
 * initial and a final day count; estadoPele and grupoArtigo codes and names; an accounting value
 * id and name; and the value type. Every field is set and read through plain accessors, and
 * getDtVersaoFormatada is the only derived value.
 */
package com.belrifen.antara.financeiro.comissao.report;

import com.belrifen.antara.enums.TipoValorComissaoEnum;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * All fields are Integer, String, Double, Joda LocalDate or an enum, and all of these types are
 * serializable.
 */
public class ComissaoRepresentanteReportView implements Serializable {

	private Integer idComissaoRepresentanteVersao;
	private Integer nrVersao;
	/**
	 * A Joda-Time LocalDate carries no time or zone, and getDtVersaoFormatada renders it for
	 * display.
	 */
	private LocalDate dtVersao;

	private Integer cdComissaoRepresentante;
	private String nmComissaoRepresentante;

	private Integer cdRepresentante;
	private String nmRepresentante;

	private Integer cdCliente;
	private String nmCliente;

	/**
	 * Boxed Double, so an unfilled percentage stays null rather than zero.
	 */
	private Double percentualComissao;
	/**
	 * Both day bounds are boxed, so either of them can be null.
	 */
	private Integer nrDiasInicial;
	private Integer nrDiasFinal;
	
	/**
	 * Characteristic codes here are String, while the commission, representative and client codes
	 * are Integer.
	 */
	private String cdEstadoPele;
	private String nmEstadoPele;	
	
	private String cdGrupoArtigo;
	private String nmGrupoArtigo;	
	
	private Integer idValorContabil;
	private String nmValorContabil;	
	
	/**
	 * Holds the same enum that the filter and interfaces expose as getDmTipoValorComissao, under a
	 * different property name.
	 */
	private TipoValorComissaoEnum dmTipoValorizacao;
	
	
	
	public Integer getIdComissaoRepresentanteVersao() {
		return idComissaoRepresentanteVersao;
	}

	public void setIdComissaoRepresentanteVersao(
			Integer idComissaoRepresentanteVersao) {
		this.idComissaoRepresentanteVersao = idComissaoRepresentanteVersao;
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		this.nrVersao = nrVersao;
	}

	public LocalDate getDtVersao() {
		return dtVersao;
	}

	public void setDtVersao(LocalDate dtVersao) {
		this.dtVersao = dtVersao;
	}

	public Integer getCdComissaoRepresentante() {
		return cdComissaoRepresentante;
	}

	public void setCdComissaoRepresentante(Integer cdComissaoRepresentante) {
		this.cdComissaoRepresentante = cdComissaoRepresentante;
	}

	public String getNmComissaoRepresentante() {
		return nmComissaoRepresentante;
	}

	public void setNmComissaoRepresentante(String nmComissaoRepresentante) {
		this.nmComissaoRepresentante = nmComissaoRepresentante;
	}

	public Integer getCdRepresentante() {
		return cdRepresentante;
	}

	public void setCdRepresentante(Integer cdRepresentante) {
		this.cdRepresentante = cdRepresentante;
	}

	public String getNmRepresentante() {
		return nmRepresentante;
	}

	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public Double getPercentualComissao() {
		return percentualComissao;
	}

	public void setPercentualComissao(Double percentualComissao) {
		this.percentualComissao = percentualComissao;
	}

	public Integer getNrDiasInicial() {
		return nrDiasInicial;
	}

	public void setNrDiasInicial(Integer nrDiasInicial) {
		this.nrDiasInicial = nrDiasInicial;
	}

	public Integer getNrDiasFinal() {
		return nrDiasFinal;
	}

	public void setNrDiasFinal(Integer nrDiasFinal) {
		this.nrDiasFinal = nrDiasFinal;
	}

	public String getCdEstadoPele() {
		return cdEstadoPele;
	}

	public void setCdEstadoPele(String cdEstadoPele) {
		this.cdEstadoPele = cdEstadoPele;
	}

	public String getNmEstadoPele() {
		return nmEstadoPele;
	}

	public void setNmEstadoPele(String nmEstadoPele) {
		this.nmEstadoPele = nmEstadoPele;
	}

	public String getCdGrupoArtigo() {
		return cdGrupoArtigo;
	}

	public void setCdGrupoArtigo(String cdGrupoArtigo) {
		this.cdGrupoArtigo = cdGrupoArtigo;
	}

	public String getNmGrupoArtigo() {
		return nmGrupoArtigo;
	}

	public void setNmGrupoArtigo(String nmGrupoArtigo) {
		this.nmGrupoArtigo = nmGrupoArtigo;
	}

	public Integer getIdValorContabil() {
		return idValorContabil;
	}

	public void setIdValorContabil(Integer idValorContabil) {
		this.idValorContabil = idValorContabil;
	}

	public String getNmValorContabil() {
		return nmValorContabil;
	}

	public void setNmValorContabil(String nmValorContabil) {
		this.nmValorContabil = nmValorContabil;
	}

	public TipoValorComissaoEnum getDmTipoValorizacao() {
		return dmTipoValorizacao;
	}

	public void setDmTipoValorizacao(TipoValorComissaoEnum dmTipoValorizacao) {
		this.dmTipoValorizacao = dmTipoValorizacao;
	}
	
	/**
	 * Uses Joda-Time's short date style for the JVM default locale, so the resulting text differs
	 * between locales.
	 */
	public String getDtVersaoFormatada(){
		return DateTimeFormat.shortDate().print(this.dtVersao);
	
	}
	
	
}
