/*
 * Enum of file-purpose codes: each constant pairs a two-character code, read through getValue,
 * with a display text fetched by DefaultMessages.get using the constant's own name as key when the
 * enum is initialized.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.enumDomain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum FinalidadeArquivo implements EnumDomain {
	REMESSA_REGULAR("01",DefaultMessages.get("REMESSA_REGULAR")),
	REMESSA_POR_INTIMACAO("02",DefaultMessages.get("REMESSA_POR_INTIMACAO")),
	REMESSA_PARA_SUBSTITUICAO("03",DefaultMessages.get("REMESSA_PARA_SUBSTITUICAO")),
	REMESSA_POR_EXPORTACAO_OU_SUFRAMA("04",DefaultMessages.get("REMESSA_POR_EXPORTACAO_OU_SUFRAMA"));
	
	private String value;
	private String meaning;
	
	private FinalidadeArquivo(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public String getValue(){
		return this.value;
	}

	/**
	 * Printing a constant shows the looked-up message rather than its name, so use name() or
	 * getValue() wherever a stable identifier is needed.
	 */
	@Override
	public String toString() {
		return this.meaning;
	}

}
