/*
 * Carries a report result as a list of RazaoMovimentoFornecedorReportView rows plus one overall
 * final balance, both set and read through plain accessors with no derivation or validation.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import java.io.Serializable;
import java.util.List;

public class RazaoMovimentoFornecedorDTO implements Serializable{

	private List<RazaoMovimentoFornecedorReportView> razaoMovimentosFornecedores;

	/**
	 * Nullable; unlike the row getters, no zero default is applied here.
	 */
	private Double saldoFinalRelatorio;
	
	public List<RazaoMovimentoFornecedorReportView> getRazaoMovimentosFornecedores() {
		return razaoMovimentosFornecedores;
	}

	public void setRazaoMovimentosFornecedores(List<RazaoMovimentoFornecedorReportView> razaoMovimentosFornecedores) {
		this.razaoMovimentosFornecedores = razaoMovimentosFornecedores;
	}

	public Double getSaldoFinalRelatorio() {
		return saldoFinalRelatorio;
	}

	public void setSaldoFinalRelatorio(Double saldoFinalRelatorio) {
		this.saldoFinalRelatorio = saldoFinalRelatorio;
	}

}
