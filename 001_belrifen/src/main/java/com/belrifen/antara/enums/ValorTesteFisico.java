package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ValorTesteFisico implements EnumDomain {

	NAO_UTILIZA("0", "NAO_UTILIZA"),
	MINIMO("1", "MINIMO"),
	MAXIMO("2", "MAXIMO"),
	ENTRE("3", "ENTRE"),
	MAIOR_IGUAL("4", "MAIOR_IGUAL"),
	MENOR_IGUAL("5", "MENOR_IGUAL");

	private String value;
	private String meaning;

	private ValorTesteFisico(String value, String meaning) {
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
