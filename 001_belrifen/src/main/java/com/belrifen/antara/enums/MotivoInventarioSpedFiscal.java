/*
 * Lists five inventory reasons for SPED Fiscal, coded "01" to "05". Unlike the other enums here,
 * meaning holds fixed descriptive text rather than a message key. toString therefore returns it
 * exactly as written, without going through DefaultMessages, and the text is the same whatever the
 * locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum MotivoInventarioSpedFiscal implements EnumDomain {

	NO_FINAL("01", "No final do periodo."),

	NA_MUDANCA("02", "Na mudanca de forma de tributacao da mercadoria."),

	NA_SOLICITACAO("03", "Na solitacao da baixa cadastral, paralizacao temporaria e outras."),

	NA_ALTERACAO("04", "Na alteracao de regime de pagamento."),

	POR_DETERMINACAO("05", "Por determinacao dos fiscos.");

	private String value;
	private String meaning;
	
	
	
	
	private MotivoInventarioSpedFiscal(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	public String toString() {
		return meaning;
	}

}
