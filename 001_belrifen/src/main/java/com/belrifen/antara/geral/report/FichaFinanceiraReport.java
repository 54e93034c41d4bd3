/*
 * Lets different report row types expose the person code they belong to.
 */
package com.belrifen.antara.geral.report;

public interface FichaFinanceiraReport {
	public Integer getCdPessoa();
}
