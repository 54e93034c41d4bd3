/*
 * Holds one imported payroll line with every field kept as raw text, together with the source row
 * number. Getters for codes strip spaces and turn null into an empty string. The two conversion
 * methods turn the value and the day, month and year into typed values and throw on bad input.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ImportaFolhaPagamento implements Serializable {

	private String cdEmpresa;

	/**
	 * Day, month and year are separate strings and are only combined in getDataLancamento.
	 */
	private String diaLancamento;
	private String mesLancamento;
	private String anoLancamento;

	private String cdContaDebito;

	private String cdContaCredito;
	private String vlLancamento;
	private String cdHistoricoPadrao;
	private String txComplementoHistoricoPadrao;
	private String cdCentroCusto;
	private String debitoCredito;
	/**
	 * Row number of the line in the source, for use in error reporting.
	 */
	private int row;

	public String getCdEmpresa() {
		// Removes every space, not just the outer ones: " 0 1 " becomes "01", and null becomes "".
		return cdEmpresa == null ? "" : cdEmpresa.replaceAll(" ", "");
	}

	public void setCdEmpresa(String cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getDiaLancamento() {
		return diaLancamento;
	}

	public void setDiaLancamento(String diaLancamento) {
		this.diaLancamento = diaLancamento;
	}

	public String getMesLancamento() {
		return mesLancamento;
	}

	public void setMesLancamento(String mesLancamento) {
		this.mesLancamento = mesLancamento;
	}

	public String getAnoLancamento() {
		return anoLancamento;
	}

	public void setAnoLancamento(String anoLancamento) {
		this.anoLancamento = anoLancamento;
	}

	public String getCdContaDebito() {
		// Because null becomes "", callers must check for an empty code rather than null.
		return cdContaDebito == null ? "" : cdContaDebito.replaceAll(" ", "");
	}

	public void setCdContaDebito(String cdContaDebito) {

		this.cdContaDebito = cdContaDebito;

	}

	public String getCdContaCredito() {
		return cdContaCredito == null ? "" : cdContaCredito.replaceAll(" ", "");
	}

	public void setCdContaCredito(String cdContaCredito) {

		this.cdContaCredito = cdContaCredito;

	}

	public String getVlLancamento() {
		return vlLancamento;
	}

	public void setVlLancamento(String vlLancamento) {
		this.vlLancamento = vlLancamento;
	}

	public String getCdHistoricoPadrao() {
		return cdHistoricoPadrao == null ? ""
				: cdHistoricoPadrao.replaceAll(" ", "");
	}

	public void setCdHistoricoPadrao(String cdHistoricoPadrao) {
		this.cdHistoricoPadrao = cdHistoricoPadrao;
	}

	public String getTxComplementoHistoricoPadrao() {
		return txComplementoHistoricoPadrao;
	}

	public void setTxComplementoHistoricoPadrao(
			String txcomplementoHistoricoPadrao) {
		this.txComplementoHistoricoPadrao = txcomplementoHistoricoPadrao;
	}

	public String getCdCentroCusto() {
		return cdCentroCusto == null ? "" : cdCentroCusto.replaceAll(" ", "");
	}

	public void setCdCentroCusto(String cdCentroCusto) {
		this.cdCentroCusto = cdCentroCusto;
	}

	public void setDebitoCredito(String debitoCredito) {
		this.debitoCredito = debitoCredito;
	}

	public String getDebitoCredito() {
		return this.debitoCredito;
	}

	/**
	 * Transforma e retorna a string do valor em um Double
	 * 
	 * @return Double
	 */
	public Double getVlLancamentoDouble() {
		// Uses Java number syntax: "1500.75" gives 1500.75, while "1.500,75" throws
		// NumberFormatException. The raw getter does not strip spaces, and a null value throws
		// NullPointerException.
		Double valor = Double.valueOf(getVlLancamento());

		return valor;

	}

	/**
	 * Pega o ano, mes e dia, e transforma em LocalDate
	 * 
	 * @return the data
	 */
	public LocalDate getDataLancamento() {

		// Each part must parse as an integer, or NumberFormatException is thrown. Joda rejects
		// impossible dates, so day "31" with month "4" throws IllegalFieldValueException.
		LocalDate date = new LocalDate(Integer.valueOf(anoLancamento)
				.intValue(), Integer.valueOf(mesLancamento).intValue(), Integer
				.valueOf(diaLancamento).intValue());
		return date;
	}

	/**
	 * @return the row
	 */
	public int getRow() {
		return row;
	}

	/**
	 * @param row
	 *            the row to set
	 */
	public void setRow(int row) {
		this.row = row;
	}

}
