/*
 * Carries one row of monthly amounts per budget group, with the debit or credit type as text, for
 * reporting. Unlike PressupostoContabilMes, its setters only assign and notify no one. It does not
 * override equals or hashCode, so two rows are equal only when they are the same object.
 */
package com.belrifen.antara.contabil.pressuposto.domain;

import java.io.Serializable;

public class PressupostoContabilMesRepView implements Serializable{
	
	/**
	 * Rows are keyed by the group id, not by an id of their own, so the class itself has nothing
	 * that makes a row unique.
	 */
	private Integer idGrupoPressuposto;	
	private Double vlJaneiro;
	private Double vlFevereiro;
	private Double vlMarco;
	private Double vlAbril;
	private Double vlMaio;
	private Double vlJunho;
	private Double vlJulho;
	private Double vlAgosto;
	private Double vlSetembro;
	private Double vlOutubro;
	private Double vlNovembro;
	private Double vlDezembro;
	/**
	 * Kept as a plain String, and no setter here checks or restricts which values it may hold.
	 */
	private String tpDevedorCredor;
	
	public Integer getIdGrupoPressuposto() {
		return idGrupoPressuposto;
	}
	public void setIdGrupoPressuposto(Integer idGrupoPressuposto) {
		this.idGrupoPressuposto = idGrupoPressuposto;
	}
	public Double getVlJaneiro() {
		return vlJaneiro;
	}
	public void setVlJaneiro(Double vlJaneiro) {
		this.vlJaneiro = vlJaneiro;
	}
	public Double getVlFevereiro() {
		return vlFevereiro;
	}
	public void setVlFevereiro(Double vlFevereiro) {
		this.vlFevereiro = vlFevereiro;
	}
	public Double getVlMarco() {
		return vlMarco;
	}
	public void setVlMarco(Double vlMarco) {
		this.vlMarco = vlMarco;
	}
	public Double getVlAbril() {
		return vlAbril;
	}
	public void setVlAbril(Double vlAbril) {
		this.vlAbril = vlAbril;
	}
	public Double getVlMaio() {
		return vlMaio;
	}
	public void setVlMaio(Double vlMaio) {
		this.vlMaio = vlMaio;
	}
	public Double getVlJunho() {
		return vlJunho;
	}
	public void setVlJunho(Double vlJunho) {
		this.vlJunho = vlJunho;
	}
	public Double getVlJulho() {
		return vlJulho;
	}
	public void setVlJulho(Double vlJulho) {
		this.vlJulho = vlJulho;
	}
	public Double getVlAgosto() {
		return vlAgosto;
	}
	public void setVlAgosto(Double vlAgosto) {
		this.vlAgosto = vlAgosto;
	}
	public Double getVlSetembro() {
		return vlSetembro;
	}
	public void setVlSetembro(Double vlSetembro) {
		this.vlSetembro = vlSetembro;
	}
	public Double getVlOutubro() {
		return vlOutubro;
	}
	public void setVlOutubro(Double vlOutubro) {
		this.vlOutubro = vlOutubro;
	}
	public Double getVlNovembro() {
		return vlNovembro;
	}
	public void setVlNovembro(Double vlNovembro) {
		this.vlNovembro = vlNovembro;
	}
	public Double getVlDezembro() {
		return vlDezembro;
	}
	public void setVlDezembro(Double vlDezembro) {
		this.vlDezembro = vlDezembro;
	}
	public String getTpDevedorCredor() {
		return tpDevedorCredor;
	}
	public void setTpDevedorCredor(String tpDevedorCredor) {
		this.tpDevedorCredor = tpDevedorCredor;
	}
	/**
	 * The public no-argument constructor leaves every field null until its setter is called.
	 */
	public PressupostoContabilMesRepView() {}
	
	
}
