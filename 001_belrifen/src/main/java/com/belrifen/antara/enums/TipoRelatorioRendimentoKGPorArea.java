/*
 * Defines three report variants, coded "1" to "3". meaning is a message key, translated when the
 * label is requested, either through the default lookup or for a given Locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoRelatorioRendimentoKGPorArea implements EnumDomain {
	
	NORMAL("1","NORMAL"),
	CLASSE("2","CLASSE"),
	CLASSE_E_CUSTO("3","CLASSE_E_CUSTO");

	private String meaning;
	private String value;
	
	private TipoRelatorioRendimentoKGPorArea(String value, String meaning) {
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
	
	public String toString(Locale language) {
		return DefaultMessages.get(meaning, language);
	}
	
	/**
	 * Returns the constant whose code equals the argument, scanning in declaration order. An
	 * unknown code or null gives null, so the result may need a check before use.
	 */
	public static TipoRelatorioRendimentoKGPorArea value(String value) {
		for (TipoRelatorioRendimentoKGPorArea tipoRelatorioRendimentoKGPorArea : TipoRelatorioRendimentoKGPorArea.values()) {
			if (tipoRelatorioRendimentoKGPorArea.getValue().equals(value)) {
				return tipoRelatorioRendimentoKGPorArea;
			}
		}
		
		return null;
	}
}
