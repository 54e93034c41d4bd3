/*
 * Sets the column of a chemical purchase cost report to article or article group, coded A and G,
 * with labels from DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoColunaCustoCompraQuimico implements EnumDomain {

	ARTIGO("A", "ARTIGO"),
	GRUPO_ARTIGO("G", "GRUPO_ARTIGO");

	private String value;
	private String meaning;

	private TipoColunaCustoCompraQuimico(String value, String meaning) {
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
