/*
 * Renders an I051 record line with four columns in this order: the identifier, the plan code
 * passed through SpedHelper.formatText with width 2, the REGISTRO_FACULTATIVO constant, and the
 * referential account code.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class PlanoContaReferencia implements Registro {

	private String cdContaReferencial;
	private String dmPlanoContaReferencia;

	public PlanoContaReferencia(String cdContaReferencial, String dmPlanoContaReferencia) {
		super();
		this.cdContaReferencial = cdContaReferencial;
		this.dmPlanoContaReferencia = dmPlanoContaReferencia;
	}

	@Override
	public String toString() {
		// Column order here is the record layout. A null plan code becomes "00" before formatting,
		// but no other value gets a default, so a null account code reaches appendColumn
		// unchanged.
		LineWriter writer =SpedHelper.createWriter();
		writer.appendColumn(getIdentificador())
		      .appendColumn(SpedHelper.formatText(dmPlanoContaReferencia==null?"00":dmPlanoContaReferencia,2))
		      .appendColumn(REGISTRO_FACULTATIVO)
		      .appendColumn(cdContaReferencial);
		return writer.toString();
	}
	
	@Override
	public String getIdentificador() {
		return "I051";
	}
	
}
