/*
 * Renders one I155 periodic balance line from a Balancete, with the identifier, account structure
 * code and optional-field marker written ahead of the amounts.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.util.Balancete;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class DetalheSaldoPeriodico implements Registro {

	private Balancete balancete;

	public DetalheSaldoPeriodico(Balancete balancete) {
		super();
		this.balancete = balancete;
	}

	public String toString(){
		LineWriter writer =	SpedHelper.createWriter();
		// Balances are written as positive magnitudes, each followed by its own sign column. The
		// order is initial balance, its sign, debits, credits, final balance, its sign. The signs
		// come ready-made from Balancete and are not derived here.
		writer.appendColumn(getIdentificador())
				.appendColumn(String.valueOf(this.balancete.getCdEstrututraConta()))
				.appendColumn(REGISTRO_FACULTATIVO)
				.appendColumn(String.valueOf(SpedHelper.formatDecimal(this.balancete.getVlSaldoInicialPositivo())))
				.appendColumn(this.balancete.getSinalSaldoInicial())
				.appendColumn(String.valueOf(SpedHelper.formatDecimal(this.balancete.getVlDebitos())))
				.appendColumn(String.valueOf(SpedHelper.formatDecimal(this.balancete.getVlCreditos())))
				.appendColumn(String.valueOf(SpedHelper.formatDecimal(this.balancete.getVlSaldoFinalPositivo())))
				.appendColumn(this.balancete.getSinalSaldoFinal());
		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "I155";
	}
}
