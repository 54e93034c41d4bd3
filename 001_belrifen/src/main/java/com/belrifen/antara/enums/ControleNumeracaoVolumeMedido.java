/*
 * Three-value enum stored as "N" for NAO_CONTROLA, "M" for MEDIDORA and "S" for SISTEMA, shown
 * through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ControleNumeracaoVolumeMedido implements EnumDomain {

	NAO_CONTROLA("N", "NAO_CONTROLA"),
	MEDIDORA("M", "MEDIDORA"),
	SISTEMA("S", "SISTEMA");

	private String value;
	private String meaning;

	private ControleNumeracaoVolumeMedido(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Looks up the meaning key, so NAO_CONTROLA shows the "NAO_CONTROLA" entry.
		return DefaultMessages.get(meaning);
	}
}
