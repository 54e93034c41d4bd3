/*
 * Six constants coded 0 to 5 in declaration order, each with a message key equal to its name;
 * getValue returns the digit as a String and toString looks the key up in DefaultMessages to give
 * the label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoVinculoRomaneioConsultaRomaneioEnum implements EnumDomain {

	NENHUM("0", "NENHUM"),
	NOTA_CLIENTE("1", "NOTA_CLIENTE"),
	DELIVERY_SHEET("2", "DELIVERY_SHEET"),
	AMBOS("3", "AMBOS"),
	NOTA_CLIENTE_SEM_DELIVERY_SHEET("4", "NOTA_CLIENTE_SEM_DELIVERY_SHEET"),
	DELIVERY_SHEET_SEM_NOTA_CLIENTE("5", "DELIVERY_SHEET_SEM_NOTA_CLIENTE");

	private String value;
	private String meaning;

	private TipoVinculoRomaneioConsultaRomaneioEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
