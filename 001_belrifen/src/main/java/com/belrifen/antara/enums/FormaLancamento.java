package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Enum que define os tipos de lançamento do Contas a Pagar via CNAB
 * 
 * - 97 - DOC
 * 
 * - 98 - TED
 * 
 * - 99 - LIQ. TITULOS
 * 
 * <br>
 * <br>
 * Se possuir um outro código além do descritivo utilizar isso como value:
 * OriginalValue
 */

public enum FormaLancamento implements EnumDomain {

	/**
	 * The second argument is originalValue. DOC and TED share "03", while LIQUIDACAO_TITULOS has
	 * null, so callers of getOriginalValue must expect null.
	 */
	DOC("97", "03", DefaultMessages.get("DOC")), // 97

	TED("98", "03", DefaultMessages.get("TED")), // 98

	LIQUIDACAO_TITULOS("99", null, DefaultMessages.get("LIQUIDACAO_DE_TITULOS")); // 99

	/**
	 * meaning arrives already translated, fixed at class load, and toString returns it unchanged.
	 */
	private FormaLancamento(String value, String originalValue, String meaning) {

		this.value = value;

		this.meaning = meaning;

		this.originalValue = originalValue;

	}

	private String value;

	private String meaning;

	private String originalValue;

	public String getValue() {

		return this.value;

	}

	@Override
	public String toString() {

		return meaning;

	}

	public String getOriginalValue() {
		return originalValue;
	}

	// metodo que possui a chave da camara que centraliza a sua forma de lancamento
	public String getCdCamaraCentralizadora() {
		// Uses the enum's identity equals. Only DOC and TED have a chamber code, "700" and "018",
		// and every other constant returns null.
		return equals(FormaLancamento.DOC) ? "700" : equals(FormaLancamento.TED) ? "018" : null;
	}

}
