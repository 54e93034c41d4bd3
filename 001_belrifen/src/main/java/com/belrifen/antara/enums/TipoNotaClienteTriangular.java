/*
 * Triangular note kinds coded "1" to "3". toString returns fixed text held in the constant, and
 * toInteger parses the code as an int.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoNotaClienteTriangular implements EnumDomain {

	NAO_TRIANGULAR("1", "Nao triangular"), PRIMEIRA_TRIANGULAR("2", "Primeira triangular"), SEGUNDA_TRIANGULAR(
			"3", "Segunda triangular");

	private String value;
	private String meaning;

	private TipoNotaClienteTriangular(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * The Domain uses bare code strings and labels from message keys, not the constants' fixed
	 * meaning text, so the two label sources can differ.
	 */
	public static Domain TipoClienteTriangular() {
		return new Domain(new String[] { "1", "2", "3" }, new String[] { DefaultMessages.get("NAO_TRIANGULADO"),
				DefaultMessages.get("PRIMEIRO_TRIANGULADO"), DefaultMessages.get("SEGUNDO_TRIANGULADO") });
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning;
	}

	/**
	 * For the current codes this yields 1, 2 or 3. A non-numeric code would make Integer.parseInt
	 * throw NumberFormatException.
	 */
	public Integer toInteger() {
		return Integer.parseInt(value);
	}

}
