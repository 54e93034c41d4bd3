/*
 * Holds one account's summed entry value together with the company, debit/credit type, account
 * structure code and description that identify it, and builds a text key for that company and
 * account structure.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

public class SaldoLancamentoContabil implements Serializable {

	private Double sumVlLancamentos;

	private Integer idContaContabil;
	private Integer cdEmpresa;
	private String tpDebitoCredito;
	private String cdEstruturaConta;
	private String dsConta;

	public Double getSumVlLancamentos() {
		return sumVlLancamentos;
	}

	public void setSumVlLancamentos(Double sumVlLancamentos) {
		this.sumVlLancamentos = sumVlLancamentos;
	}

	public Integer getIdContaContabil() {
		return idContaContabil;
	}

	public void setIdContaContabil(Integer idContaContabil) {
		this.idContaContabil = idContaContabil;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getTpDebitoCredito() {
		return tpDebitoCredito;
	}

	public void setTpDebitoCredito(String tpDebitoCredito) {
		this.tpDebitoCredito = tpDebitoCredito;
	}

	/**
	 * Joins the company code passed to StrUtil.lpad with width 10 and the account structure code
	 * passed to StrUtil.rpad with width 26, both filled with spaces. A null part becomes a single
	 * space before padding, so the key can still be built when either is unset.
	 */
	public String criaIndiceRazao() {
		return StrUtil.lpad(getCdEmpresa() == null ? " " : getCdEmpresa().toString(), 10, " ")
				+ StrUtil.rpad(getCdEstruturaConta() == null ? " " : getCdEstruturaConta(), 26, " ");
	}

	public String getCdEstruturaConta() {
		return cdEstruturaConta;
	}

	public void setCdEstruturaConta(String cdEstruturaConta) {
		this.cdEstruturaConta = cdEstruturaConta;
	}

	public String getDsConta() {
		return dsConta;
	}

	public void setDsConta(String dsConta) {
		this.dsConta = dsConta;
	}
}
