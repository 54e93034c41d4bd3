/*
 * Holds one entry row for DadosLivroMaiorRepView: date, numbering, account identifiers and
 * description, debit/credit flag, amount, initial balance, history text and company name. It is a
 * plain bean whose setters only store the value. The account view reads the flag and the amount to
 * build its running balance and its credit and debit totals.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class DadosLancamentoContabilLivroMaiorView implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay readable after recompiling, while the fields
	 * remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	private LocalDate dtLancamento;
	private Integer nrLancamentoMes;
	private Integer nrLancamento;
	private Integer cdContaContabil;
	private String dsContaContabil;
	private String cdEstruturaEditadoContaContabil;
	/**
	 * Compared as an exact string. DadosLivroMaiorRepView adds "C" rows to its credit total and
	 * "D" rows to its debit total, and checks this flag against the account's tpDevedorCredor in
	 * addLancamento.
	 */
	private String tpDebitoCredito;
	/**
	 * Unboxed when it is summed into the account's credit or debit total, so a null here makes
	 * that total throw NullPointerException.
	 */
	private Double vlLancamento;
	private Double vlSaldoInicial;
	private String txHistorico;
	private String nmEmpresa;
	private Integer idContaContabil;
	
	public LocalDate getDtLancamento() {
		return dtLancamento;
	}

	public void setDtLancamento(LocalDate dtLancamento) {
		this.dtLancamento = dtLancamento;
	}

	public Integer getNrLancamentoMes() {
		return nrLancamentoMes;
	}

	public void setNrLancamentoMes(Integer nrLancamentoMes) {
		this.nrLancamentoMes = nrLancamentoMes;
	}

	public Integer getNrLancamento() {
		return nrLancamento;
	}

	public void setNrLancamento(Integer nrLancamento) {
		this.nrLancamento = nrLancamento;
	}

	public Integer getCdContaContabil() {
		return cdContaContabil;
	}

	public void setCdContaContabil(Integer cdContaContabil) {
		this.cdContaContabil = cdContaContabil;
	}

	public String getDsContaContabil() {
		return dsContaContabil;
	}

	public void setDsContaContabil(String dsContaContabil) {
		this.dsContaContabil = dsContaContabil;
	}

	public String getCdEstruturaEditadoContaContabil() {
		return cdEstruturaEditadoContaContabil;
	}

	public void setCdEstruturaEditadoContaContabil(String cdEstruturaEditadoContaContabil) {
		this.cdEstruturaEditadoContaContabil = cdEstruturaEditadoContaContabil;
	}

	public String getTpDebitoCredito() {
		return tpDebitoCredito;
	}

	public void setTpDebitoCredito(String tpDebitoCredito) {
		this.tpDebitoCredito = tpDebitoCredito;
	}

	public Double getVlLancamento() {
		return vlLancamento;
	}

	public void setVlLancamento(Double vlLancamento) {
		this.vlLancamento = vlLancamento;
	}

	public Double getVlSaldoInicial() {
		return vlSaldoInicial;
	}

	public void setVlSaldoInicial(Double vlSaldoInicial) {
		this.vlSaldoInicial = vlSaldoInicial;
	}

	public String getTxHistorico() {
		return txHistorico;
	}

	public void setTxHistorico(String txHistorico) {
		this.txHistorico = txHistorico;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
		
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public Integer getIdContaContabil() {
		return idContaContabil;
	}

	public void setIdContaContabil(Integer idContaContabil) {
		this.idContaContabil = idContaContabil;
	}

}
