package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoDescMunicipio implements EnumDomain {

	MUN_IBGE("I", "MUN_IBGE"),
	MUN_CADASTRO("C", "MUN_CADASTRO");

	private String value;
	private String meaning;

	private TipoDescMunicipio(String value, String meaning) {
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
