/*
 * Renders an I350 record line with two columns: the identifier and the date of the wrapped
 * LancamentoContabilDiarioSpedView, formatted by SpedHelper.format.
 * SaldoContaResultadoEncerramentoSped creates one per entry and adds it before that entry's detail
 * records.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class SaldoContaResultadoAntesEncerramento implements Registro {

	private LancamentoContabilDiarioSpedView lancamentoContabilDiarioSpedView;

	public SaldoContaResultadoAntesEncerramento(LancamentoContabilDiarioSpedView lancamentoContabilDiarioSpedView) {
		super();
		this.lancamentoContabilDiarioSpedView = lancamentoContabilDiarioSpedView;
	}

	@Override
	public String toString() {
		LineWriter writer =SpedHelper.createWriter();
		writer.appendColumn(getIdentificador())
		      .appendColumn(SpedHelper.format(lancamentoContabilDiarioSpedView.getDtLancamento()));
		return writer.toString();
	}
	
	@Override
	public String getIdentificador() {
		return "I350";
	}

}
