/*
 * Two-valued choice with codes "N" and "F" and labels resolved once, when the enum initializes.
 * tipoNcmPessoa builds a Domain of both constants, looking the labels up again at call time.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoNcmPessoa implements EnumDomain {

	/**
	 * PESSOA carries code "F", not its own initial, so code and constant name cannot be derived
	 * from each other.
	 */
	NCM("N", DefaultMessages.get("NCM")), PESSOA("F", DefaultMessages.get("PESSOA"));

	private String value;
	private String meaning;

	private TipoNcmPessoa(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public static Domain tipoNcmPessoa() {
		return new Domain(new TipoNcmPessoa[] { NCM, PESSOA },
				new String[] { DefaultMessages.get("NCM"), DefaultMessages.get("PESSOA") });
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning;
	}

}
