package com.belrifen.antara.gerencial.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Holds one shift-calendar day row from the query and derives its available minutes; the four
 * input getters replace missing values with defaults before the calculation.
 */
public class MinutosDisponiveisPontoProgramacaoColumnQueryDTO implements Serializable {

	/** Data */
	private LocalDate dtCalendarioTurnoDia;
	
	/**
	 * PEeficiencia
	 */
	private Double peEficiencia;	// Percentual
	
	/**
	 * Percentual de Tempo Produtivo
	 */
	private Double peTempoProdutivo; // Percentual
	
	/**
	 * Quantidade de Minutos
	 */
	private Integer qtMinutos;
	
	/**
	 * Quantidade de Minutos de Intervalo
	 */
	private Integer qtMinutosIntervalo;
	
	// Campos manipulados pela classe MinutosDisponiveisPontoProgramacaoColumnQuery
	/**
	 * Quantidade de Minutos
	 */
	private Double nroMinDisponiveisSum = 0d;

	public Double getNroMinDisponiveisSum() {
		return nroMinDisponiveisSum;
	}

	public void setNroMinDisponiveisSum(Double nroMinDisponiveisSum) {
		this.nroMinDisponiveisSum = nroMinDisponiveisSum;
	}
	
	public LocalDate getDtCalendarioTurnoDia() {
		return dtCalendarioTurnoDia;
	}

	public void setDtCalendarioTurnoDia(LocalDate dtCalendarioTurnoDia) {
		this.dtCalendarioTurnoDia = dtCalendarioTurnoDia;
	}

	public Double getPeEficiencia() {
		// A null or zero percentage is read as 1, so its factor below becomes 0.01 rather than
		// zero.
		return null != peEficiencia && 0 != peEficiencia ? peEficiencia : 1;
	}

	public void setPeEficiencia(Double peEficiencia) {
		this.peEficiencia = peEficiencia;
	}

	public Double getPeTempoProdutivo() {
		return null != peTempoProdutivo && 0 != peTempoProdutivo ? peTempoProdutivo : 1; 
	}

	public void setPeTempoProdutivo(Double peTempoProdutivo) {
		this.peTempoProdutivo = peTempoProdutivo;
	}

	public Integer getQtMinutos() {
		// A null minute count is read as 1, so when both counts are null the difference is 1 - 1 =
		// 0.
		return null == qtMinutos ? 1 : qtMinutos;
	}

	public void setQtMinutos(Integer qtMinutos) {
		this.qtMinutos = qtMinutos;
	}

	public Integer getQtMinutosIntervalo() {
		return null == qtMinutosIntervalo ? 1 : qtMinutosIntervalo;
	}

	public void setQtMinutosIntervalo(Integer qtMinutosIntervalo) {
		this.qtMinutosIntervalo = qtMinutosIntervalo;
	}
	
	/**
	 * The efficiency and productive-time percentages are each divided by 100 and multiplied by
	 * shift minutes less break minutes. For example, 90, 80, 480 and 60 give 0.9 × 0.8 × 420 =
	 * 302.4.
	 */
	public Double getNroMinDisponiveisCalculado() {
		final Double locPeEficiencia = getPeEficiencia() / 100d;
		final Double locPeTempoProdutivo = getPeTempoProdutivo() / 100d;
		// If the break minutes exceed the shift minutes, this difference and the result are
		// negative.
		final Integer qtMinutosSemIntervalo = getQtMinutos() - getQtMinutosIntervalo(); 
		
		return locPeEficiencia * locPeTempoProdutivo * qtMinutosSemIntervalo;
	}
}
