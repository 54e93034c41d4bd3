/*
 * Builds the trailer record: a 9, then 393 blank columns, then the record count from the
 * parameters in six digits, 400 columns in all.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutHsbc;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralHsbc400Trailer {

	private Integer qntRegistros;	

	public CobEscrituralHsbc400Trailer(StringCobrancaEscrituralParameters parameters) {
		this(parameters.getQntRegistros());
	}
	
	public CobEscrituralHsbc400Trailer(Integer qntRegistros) {
		this.qntRegistros = qntRegistros;
	}

	@Override
	public String toString() {		
		StringBuilder builder = new StringBuilder();
		builder.append(EscrituralHelper.formatNumeric(9, 1));
		builder.append(EscrituralHelper.formatText(" ", 393));
		// The count is written through the six-digit numeric formatter, and no line ending is
		// appended after it.
		builder.append(EscrituralHelper.formatNumeric(qntRegistros, 6));
		return builder.toString();
	}

}
