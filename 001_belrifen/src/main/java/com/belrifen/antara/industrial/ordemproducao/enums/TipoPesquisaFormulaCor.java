package com.belrifen.antara.industrial.ordemproducao.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Which color of the production order selects the drum (FULAO) formula: the plain color or the
 * dyeing color.
 */
public enum TipoPesquisaFormulaCor implements EnumDomain {

	/**
	 * Value is the stored code. Meaning is a message key, so toString shows the label from
	 * DefaultMessages, not the constant name.
	 */
	COR("C", "COR"),
	COR_TINGIMENTO("T", "COR_TINGIMENTO");

	private String value;
	private String meaning;

	private TipoPesquisaFormulaCor(String value, String meaning) {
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
