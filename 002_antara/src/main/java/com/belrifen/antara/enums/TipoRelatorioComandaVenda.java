/*
 * Sales order report variants, each with a two-character code and a message key. Both fields are
 * final, and toString returns the translated label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioComandaVenda implements EnumDomain {
	
	/**
	 * Codes are zero-padded strings, so "01" and "1" are different values.
	 */
	COMPLETO("01","COMPLETO"),
	RESUMIDO("02","RESUMIDO"),
	SEM_VALORES("03","SEM_VALORES"),
	CODIGO_BARRAS("04","CODIGO_BARRAS"),
	PROFORMA_INVOICE("05","PROFORMA_INVOICE");
	
	private final String value;
	private final String meaning;
	
	private TipoRelatorioComandaVenda(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

}
