/*
 * Plain serializable holder for one dated debit or credit entry with text fields and user and time
 * stamp values; its setters only assign, with no listeners or defaults, so every getter returns
 * exactly what was last set, null included.
 */
package com.belrifen.antara.financeiro.receber.domain;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class DiarioAuxiliarFake implements Serializable{
	 
	private Integer idDiarioAuxiliarFake;
	private String dmDiario;
	private String txTitulo;
	private String nmRazao;
	private String nmComplemento;
	private String dmDebitoCredito;
	
	/**
	 * dtDiarioAux is a Joda LocalDate with no time part, while dataStamp is a java.util.Date, so
	 * the two types are converted and formatted differently.
	 */
	private LocalDate dtDiarioAux;
	private Double vlDebito;
	private Double vlCredito;

	private String usuarioStamp;
	private Date dataStamp;
	
	public Integer getIdDiarioAuxiliarFake() {
		return idDiarioAuxiliarFake;
	}
	public void setIdDiarioAuxiliarFake(Integer idDiarioAuxiliarFake) {
		this.idDiarioAuxiliarFake = idDiarioAuxiliarFake;
	}
	public String getDmDiario() {
		return dmDiario;
	}
	public void setDmDiario(String dmDiario) {
		this.dmDiario = dmDiario;
	}
	public LocalDate getDtDiarioAux() {
		return dtDiarioAux;
	}
	public void setDtDiarioAux(LocalDate dtDiarioAux) {
		this.dtDiarioAux = dtDiarioAux;
	}
	public String getTxTitulo() {
		return txTitulo;
	}
	public void setTxTitulo(String txTitulo) {
		this.txTitulo = txTitulo;
	}
	public String getNmRazao() {
		return nmRazao;
	}
	public void setNmRazao(String nmRazao) {
		this.nmRazao = nmRazao;
	}
	public String getNmComplemento() {
		return nmComplemento;
	}
	public void setNmComplemento(String nmComplemento) {
		this.nmComplemento = nmComplemento;
	}
	public String getDmDebitoCredito() {
		return dmDebitoCredito;
	}
	public void setDmDebitoCredito(String dmDebitoCredito) {
		this.dmDebitoCredito = dmDebitoCredito;
	}
	
	/**
	 * Returns the stored value as it is; unlike the amount getters of the report row bean it does
	 * not turn null into 0, so code that sums it must handle null.
	 */
	public Double getVlDebito() {
		return vlDebito;
	}
	
	public void setVlDebito(Double vlDebito) {
		this.vlDebito = vlDebito;
	}
	
	public Double getVlCredito() {
		return vlCredito;
	}
	public void setVlCredito(Double vlCredito) {
		this.vlCredito = vlCredito;
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

}
