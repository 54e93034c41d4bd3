package com.belrifen.antara.venda.pedido.analise.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Sector that approves a critical analysis of an order; the code also suffixes HQL parameter names.
 */
public enum SetorAprovacaoAnaliseCritica implements EnumDomain {

	COMERCIAL("C", "COMERCIAL"),
	MATERIA_PRIMA("M", "MATERIA_PRIMA"),
	/**
	 * The codes also suffix HQL parameter names, so they must stay distinct and valid in a
	 * parameter name.
	 */
	PESQ_E_DESENV("P", "PESQ_E_DESENV");

	private final String value;
	private final String meaning;

	SetorAprovacaoAnaliseCritica(String value, String meaning) {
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
	 * The constant of a stored code; null for null or unknown codes.
	 */
	public static SetorAprovacaoAnaliseCritica value(String value) {
		// The first match in declaration order wins. A null code is compared, not dereferenced,
		// and gives null.
		for (SetorAprovacaoAnaliseCritica e : values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
