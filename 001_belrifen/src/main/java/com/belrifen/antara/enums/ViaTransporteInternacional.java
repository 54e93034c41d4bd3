/*
 * Thirteen constants coded 1 to 13 in declaration order, each with a message key; toString
 * resolves the label through DefaultMessages and value maps a code string back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * The international transport route of an import declaration (tpViaTransp of the NF-e).
 */
public enum ViaTransporteInternacional implements EnumDomain {

	MARITIMA("1", "MARITIMA"),
	FLUVIAL("2", "FLUVIAL"),
	LACUSTRE("3", "LACUSTRE"),
	AEREA("4", "AEREA"),
	POSTAL("5", "POSTAL"),
	FERROVIARIA("6", "FERROVIARIA"),
	RODOVIARIA("7", "RODOVIARIA"),
	CONDUTO_REDE_TRANSMISSAO("8", "CONDUTO_REDE_TRANSMISSAO"),
	MEIOS_PROPRIOS("9", "MEIOS_PROPRIOS"),
	ENTRADA_SAIDA_FICTA("10", "ENTRADA_SAIDA_FICTA"),
	COURIER("11", "COURIER"),
	EM_MAOS("12", "EM_MAOS"),
	POR_REBOQUE("13", "POR_REBOQUE");

	private String value;
	private String meaning;

	private ViaTransporteInternacional(String value, String meaning) {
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

	/**
	 * Null for an unknown code.
	 */
	public static ViaTransporteInternacional value(String value) {
		for (ViaTransporteInternacional via : values()) {
			// Exact string comparison: "1" finds MARITIMA but never matches "10" to "13", and " 1"
			// or "01" find nothing; a null argument also returns null.
			if (via.value.equals(value)) {
				return via;
			}
		}
		return null;
	}
}
