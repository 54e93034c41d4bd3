package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Whether the EFD Contribuições file leaves out block P (the contribution on gross revenue), adds
 * it to the other blocks, or holds block P only.
 */
public enum BlocoPFilter implements EnumDomain {

	/**
	 * getValue returns the letter; the second string is a message key resolved by toString, so
	 * renaming it needs a matching message.
	 */
	SEM_BLOCO_P("S", "SEM_BLOCO_P"),
	COM_BLOCO_P("C", "COM_BLOCO_P"),
	APENAS_BLOCO_P("A", "APENAS_BLOCO_P");

	private String value;
	private String meaning;

	private BlocoPFilter(String value, String meaning) {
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
