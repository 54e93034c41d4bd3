package com.belrifen.antara.usuario.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * How many sessions a user may hold at once. The code is the value stored in the user record.
 */
public enum RestricaoMultiplasSessoes implements EnumDomain {

	/**
	 * The one-letter codes are what is stored, so changing one stops existing records from
	 * resolving.
	 */
	SEM_RESTRICAO("N", "SEM_RESTRICAO"),
	UMA_SESSAO_POR_DISPOSITIVO("D", "UMA_SESSAO_POR_DISPOSITIVO"),
	UMA_SESSAO_POR_USUARIO("U", "UMA_SESSAO_POR_USUARIO");

	private String value;
	private String meaning;

	private RestricaoMultiplasSessoes(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Returns the translated text of the meaning key. Persist getValue, not this.
		return DefaultMessages.get(meaning);
	}

	public static RestricaoMultiplasSessoes value(String value) {
		for (RestricaoMultiplasSessoes restricao : values()) {
			// The match is exact and case-sensitive. Null or unknown codes return null.
			if (restricao.value.equals(value)) {
				return restricao;
			}
		}
		return null;
	}
}
