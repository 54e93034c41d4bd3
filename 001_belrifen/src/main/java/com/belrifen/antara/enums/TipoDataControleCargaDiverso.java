/*
 * Date kinds for controlling manual miscellaneous loads, each with a one-letter code. Labels are
 * fetched from DefaultMessages once at class load and kept in meaning, so toString returns that
 * stored text without another lookup.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Enum com tipos de data controle carga manual diverso
 */
public enum TipoDataControleCargaDiverso implements EnumDomain {

	DATA_RECEBIMENTO("R", DefaultMessages.get("DATA_RECEBIMENTO")),
	DATA_NOTA_FISCAL("N", DefaultMessages.get("DATA_EMISSAO_NOTA_FISCAL")),
	DATA_ENTRADA("E", DefaultMessages.get("DATA_ENTRADA")),
	DATA_SAIDA("S", DefaultMessages.get("DATA_SAIDA")),
	DATA_PREVISTA("P", DefaultMessages.get("DATA_PREVISTA"));

	private String value;
	private String meaning;

	TipoDataControleCargaDiverso(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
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
