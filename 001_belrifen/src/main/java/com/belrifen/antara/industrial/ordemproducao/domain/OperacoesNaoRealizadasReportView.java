/*
 * Carries one report row about a production order: the order number with its company letter, year
 * letter and order-type code, an operational name and sequence, and an entry date. Most members
 * only store and return fields. The entry date is accepted as a Joda LocalDate but kept and
 * returned as a java.util.Date, converted through DateUtils. getToFormatedString joins four of the
 * fields into one dash-separated label.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class OperacoesNaoRealizadasReportView implements Serializable{

	private String nmOperacional ;
	private Integer sqOperacional ;
	private Integer nrOrdemProducao;
	private Date dtEntrada ;
	private String nroOpFormat ;
	private String cdTipoOrdemProducao ;
	private String cdLetraEmpresa ;
	private String txLetraAno ;
	
	public OperacoesNaoRealizadasReportView() {
		super();
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public void setSqOperacional(Integer sqOperacional) {
		this.sqOperacional = sqOperacional;
	}

	public Integer getSqOperacional() {
		return sqOperacional;
	}

	public String getNmOperacional() {
		return nmOperacional;
	}

	public void setNmOperacional(String nmOperacional) {
		this.nmOperacional = nmOperacional;
	}

	public String getNroOpFormat() {
		return nroOpFormat;
	}

	public void setNroOpFormat(String nroOpFormat) {
		this.nroOpFormat = nroOpFormat;
	}
	
	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}
	
	public Date getDtEntrada() {
		return dtEntrada;
	}

	/**
	 * The parameter type differs from the getter's return type, so what is read back is the
	 * converted Date, not the LocalDate passed in.
	 */
	public void setDtEntrada(LocalDate dtEntrada) {
		this.dtEntrada = DateUtils.convertLocalDateToDate(dtEntrada);
	}


	public String  getToFormatedString() {
		
		// String concatenation prints a null field as the text null; order 123, company letter A,
		// year letter X and type P give 123-A-X-P, while nroOpFormat is not consulted.
		return nrOrdemProducao +"-"+cdLetraEmpresa +"-" + txLetraAno + "-" + cdTipoOrdemProducao ; 
		
	}


	
	

}
