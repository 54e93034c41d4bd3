package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Emission type of the MDF-e (tpEmis); the code goes into the access key.
 */
public enum FormaEmissaoMDFe implements EnumDomain {

	/**
	 * The code from getValue is what is stored. toString returns the message looked up for the
	 * meaning key, so the displayed text may differ from it.
	 */
	NORMAL("1", "NORMAL"),
	CONTINGENCIA("2", "CONTINGENCIA");

	private String value;
	private String meaning;

	FormaEmissaoMDFe(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}
}
