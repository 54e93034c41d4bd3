/*
 * Serializable holder for the values that select a leather necessity: its id, the sale forecast
 * version, the forecast start and end dates and the company. It has no logic. Each property is a
 * plain getter and setter without validation, so nothing checks that dtInicialForecast comes
 * before dtFinalForecast or that the version belongs to the company.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class LeatherNecessitySelectionView implements Serializable{

	
	private Integer idLeatherNecessity;
	private SaleForecastVersion saleForecastVersion;
	private LocalDate dtInicialForecast;
	private LocalDate dtFinalForecast;
	private Empresa empresa;
	
	
	/** Getter Method */
	public Empresa getEmpresa() {
		return empresa;
	}

	/** Setter Method */
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public Integer getIdLeatherNecessity() {
		return idLeatherNecessity;
	}

	public void setIdLeatherNecessity(Integer idLeatherNecessity) {
		this.idLeatherNecessity = idLeatherNecessity;
	}

	public SaleForecastVersion getSaleForecastVersion() {
		return saleForecastVersion;
	}

	public void setSaleForecastVersion(SaleForecastVersion saleForecastVersion) {
		this.saleForecastVersion = saleForecastVersion;
	}

	public LocalDate getDtInicialForecast() {
		return dtInicialForecast;
	}

	public void setDtInicialForecast(LocalDate dtInicialForecast) {
		this.dtInicialForecast = dtInicialForecast;
	}

	public LocalDate getDtFinalForecast() {
		return dtFinalForecast;
	}

	public void setDtFinalForecast(LocalDate dtFinalForecast) {
		this.dtFinalForecast = dtFinalForecast;
	}
	
	
	
}
