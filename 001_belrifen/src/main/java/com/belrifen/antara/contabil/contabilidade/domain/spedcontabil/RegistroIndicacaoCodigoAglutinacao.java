/*
 * Renders a record line with three columns: the identifier, then the values of
 * getCodigoCentroCusto and getCodigoAglutinacaoUtilizado from the wrapped
 * IndicacaoCodigoAglutinacao.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.infa.IndicacaoCodigoAglutinacao;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class RegistroIndicacaoCodigoAglutinacao implements Registro { // I052

	private IndicacaoCodigoAglutinacao indicacaoCodigoAglutinacao;

	public RegistroIndicacaoCodigoAglutinacao(IndicacaoCodigoAglutinacao indicacaoCodigoAglutinacao) {
		super();
		this.indicacaoCodigoAglutinacao = indicacaoCodigoAglutinacao;
	}

	@Override
	public String getIdentificador() {
		return "I052";
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		// The wrapped object is read only here, so values set on it after construction still reach
		// the output. A null object throws NullPointerException.
		writer.appendColumn(getIdentificador())
			  .appendColumn(indicacaoCodigoAglutinacao.getCodigoCentroCusto())
			  .appendColumn(indicacaoCodigoAglutinacao.getCodigoAglutinacaoUtilizado());
		return writer.toString();
	}
}
