/*
 * Holds one row of the view vwItensLancamento. The class Javadoc maps that view with mutable set
 * to false, so Hibernate loads these rows but does not write them back. The tag on each getter
 * names the view column that fills its field. Setters only store values, with no checks and no
 * change events. The class defines no equals or hashCode, so two instances holding the same row
 * compare by identity. toString gives a one-line text dump of the fields.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * Classe que guarda um lançamento da programação da ordem de produção
 * 
 *@hibernate.class table = "vwItensLancamento"
	mutable = "false"
	schema = "dbo"
	catalog = "dbAntaraIndustrial"
 *      
 *
 */

public class LancamentoProgramacao implements Serializable {
	/**
	 * The mapping on getIdOrdemProducao declares it not null, so loaded rows carry it; an instance
	 * built in code keeps null until setIdOrdemProducao is called.
	 */
	private Integer idOrdemProducao;
	private Integer nrOrdemProducao;
	private String nmDetalheCaracteristica;
	private Double qtGerencial;
	private String cdUnidadeMedida;
	private Double qtTempoPadrao;
	/**
	 * Filled from the view column columnReferencia, per the tag on getColumn, not from a column
	 * named column.
	 */
	private String column;
	/**
	 * Likewise filled from linhaReferencia, not from a column named linha.
	 */
	private String linha;
	private LocalDateTime dtPrevista;
	/**
	 * Read from its own view column; nothing in this class derives it from qtTempoPadrao.
	 */
	private Double qtTempoPadraoTotal;
	private String cdDetalheCaracteristica;
	/**
	 * Its getter carries no hibernate.property tag, so the view mapping never fills it and it
	 * holds only what setOrdenacao stores.
	 */
	private String ordenacao;

	public String getOrdenacao() {
		return ordenacao;
	}
	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}
	public String toString() {
		// Appends each label and then its value; StringBuffer.append(Object) writes the text null
		// for a field that is null, so the dump does not throw on unset values.
		StringBuffer str = new StringBuffer();
		str.append("[PosicaoProducaoOrdemProducao:");
		str.append(" idOrdemProducao: ");
		str.append(idOrdemProducao);
		str.append(" nrOrdemProducao: ");
		str.append(nrOrdemProducao);
		str.append(" nmDetalheCaracteristica: ");
		str.append(nmDetalheCaracteristica);
		str.append(" qtGerencial: ");
		str.append(qtGerencial);
		str.append(" cdUnidadeMedida: ");
		str.append(cdUnidadeMedida);
		str.append(" qtTempoPadrao: ");
		str.append(qtTempoPadrao);
		str.append(" column: ");
		str.append(column);
		str.append(" linha: ");
		str.append(linha);
		str.append(" dtPrevista: ");
		// A LocalDateTime prints in Joda's ISO-8601 form, with the date and the time joined by T.
		str.append(dtPrevista);
		str.append(" cdDetalheCaracteristica: ");
		str.append(cdDetalheCaracteristica);
		str.append("]");
		return str.toString();
	}

	/**
	 * 
	 *@hibernate.property column = "cdUnidadeMedida" length="12"
	 */

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * 
	 *@hibernate.property column = "columnReferencia" length="32"
	 */

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}
	/**
	 * 
	 *@hibernate.property column = "dtPrevista"
	 */

	public LocalDateTime getDtPrevista() {
		return dtPrevista;
	}

	public void setDtPrevista(LocalDateTime dtPrevista) {
		this.dtPrevista = dtPrevista;
	}

	/**
	 * 
	 *@hibernate.property column = "linhaReferencia" length="32"
	 */
	public String getLinha() {
		return linha;
	}


	public void setLinha(String linha) {
		this.linha = linha;
	}

	/**
	 * 
	 *@hibernate.property column = "nmDetalheCaracteristica" length="32"
	 */
	public String getNmDetalheCaracteristica() {
		return nmDetalheCaracteristica;
	}

	public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
		this.nmDetalheCaracteristica = nmDetalheCaracteristica;
	}

	/** 
	 * 
	 *@hibernate.property column = "idOrdemProducao" not null="true"
	 */
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}
	/**
	 * 
	 *@hibernate.property column = "nrOrdemProducao"
	 */
	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}


	/**
	 * 
	 *@hibernate.property column = "qtGerencial" more-less="more" length="16"
	 */
	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	/**
	 * 
	 *@hibernate.property column = "qtTempoPadrao" more-less="more" length="16"
	 */
	public Double getQtTempoPadrao() {
		return qtTempoPadrao;
	}


	/**
	 * 
	 *@hibernate.property column = "qtTempoPadraoTotal" more-less="more" length="16"
	 */
	public Double getQtTempoPadraoTotal() {
		return qtTempoPadraoTotal;
	}
	public void setQtTempoPadraoTotal(Double qtTempoPadraoTotal) {
		this.qtTempoPadraoTotal = qtTempoPadraoTotal;
	}

	public void setQtTempoPadrao(Double qtTempoPadrao) {
		this.qtTempoPadrao = qtTempoPadrao;
	}


	/**
	 * 
	 *@hibernate.property column = "cdDetalheCaracteristica"
	 */
	public String getCdDetalheCaracteristica() {
		return cdDetalheCaracteristica;
	}

	public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
		this.cdDetalheCaracteristica = cdDetalheCaracteristica;
	}
}
