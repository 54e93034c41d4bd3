package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Situation of a maintenance service order: open, closed, or inactivated instead of deleted.
 */
public enum AbertoEncerradoInativo implements EnumDomain {

	ABERTO("A", "ABERTO"),
	ENCERRADO("E", "ENCERRADO"),
	INATIVO("I", "INATIVO");

	private String value;
	private String meaning;

	private AbertoEncerradoInativo(String value, String meaning) {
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
	public static AbertoEncerradoInativo value(String value) {
		for (AbertoEncerradoInativo e : values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
