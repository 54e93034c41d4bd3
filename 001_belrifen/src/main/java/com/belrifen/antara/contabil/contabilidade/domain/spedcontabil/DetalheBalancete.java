/*
 * Renders one I310 line from a Balancete: identifier, structured account code, the optional-field
 * marker from Registro, then debits and credits formatted by SpedHelper.formatDecimal.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.util.Balancete;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class DetalheBalancete implements Registro {

	private Balancete balancete;

	public DetalheBalancete(Balancete balancete) {
		this.balancete = balancete;
	}

	public String toString(){
		LineWriter writer =	SpedHelper.createWriter();
		// A null account code is passed on as null rather than converted, because String.valueOf
		// would turn it into the text "null".
		writer.appendColumn(getIdentificador())
				.appendColumn(this.balancete.getCdContaEstruturado() == null ? null : String.valueOf(this.balancete.getCdContaEstruturado()))
				.appendColumn(REGISTRO_FACULTATIVO)
				.appendColumn(SpedHelper.formatDecimal(this.balancete.getVlDebitos()))
				.appendColumn(SpedHelper.formatDecimal(this.balancete.getVlCreditos()));

		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "I310";
	}

}
