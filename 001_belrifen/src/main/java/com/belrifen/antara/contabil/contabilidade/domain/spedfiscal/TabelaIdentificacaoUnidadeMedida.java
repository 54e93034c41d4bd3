/*
 * Builds a unit of measure record (identifier 0190) from a two-slot row, code first and then
 * description. It renders them as a delimited line, with the code limited to 6 characters by
 * SpedHelper.stringMaxLength and the description written as given.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class TabelaIdentificacaoUnidadeMedida implements Registro {

	
	private String cdUnidadeMedida;
	private String nmUnidadeMedida;
	
	public TabelaIdentificacaoUnidadeMedida(Object[] dadosUnidadeMedida) {
		this.cdUnidadeMedida = (String)dadosUnidadeMedida[0];
		this.nmUnidadeMedida = (String)dadosUnidadeMedida[1];
	}
	
	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		writer.appendColumn(getIdentificador())
				.appendColumn(SpedHelper.stringMaxLength(cdUnidadeMedida, 6))
				.appendColumn(nmUnidadeMedida)
				;

		return writer.toString();

	}

	@Override
	public String getIdentificador() {
		return "0190";
	}
	
}
