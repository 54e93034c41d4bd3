package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoInspecaoQualidadeQuimico implements EnumDomain {

	INSPECAO_QUIMICO("I", "INSPECAO_QUIMICO"),
	REVALIDACAO_INSUMOS("R", "REVALIDACAO_INSUMOS");

	private String value;
	private String meaning;

	private TipoInspecaoQualidadeQuimico(String value, String meaning) {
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
