package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * What deleting a maintenance service order does: delete it, or only inactivate it.
 */
public enum ExcluirInativar implements EnumDomain {

	EXCLUIR("E", "EXCLUIR"),
	INATIVAR("I", "INATIVAR");

	private String value;
	private String meaning;

	private ExcluirInativar(String value, String meaning) {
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
	 * The constant stored under the given code, or null.
	 */
	public static ExcluirInativar value(String value) {
		for (ExcluirInativar e : values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
