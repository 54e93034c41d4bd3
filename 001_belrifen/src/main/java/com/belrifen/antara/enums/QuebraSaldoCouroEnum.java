/*
 * Three grouping options with codes "1" to "3", whose labels are looked up through DefaultMessages
 * each time they are rendered, either in the default form or for a given Locale. The combined
 * constant is shown as three labels joined by "/". dominioQuebrarPor builds the same texts for a
 * Domain keyed by the plain code strings.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum QuebraSaldoCouroEnum implements EnumDomain {

	ORDEM_PRODUCAO("1", "ORDEM_PRODUCAO"),
	CLASSE_TAMANHO_UNIDADE_MEDIDA("2", "CLASSE_TAMANHO_UNIDADE_MEDIDA"),
	TIPO_PELO("3", "TIPO_PELO");
	
	private String meaning;
	
	private String value;
	
	private QuebraSaldoCouroEnum(String value, String meaning) {
		this.value = value;
        this.meaning = meaning;
    }
	
	@Override
	public String toString() {
		// The combined option has no single key; its label is built from CLASSE, TAMANHO and
		// UNIDADE_MEDIDA, so labels A, B and C become "A/B/C".
		if ("CLASSE_TAMANHO_UNIDADE_MEDIDA".equals(meaning)) {
			return DefaultMessages.get("CLASSE") + "/" + DefaultMessages.get("TAMANHO") + "/" + DefaultMessages.get("UNIDADE_MEDIDA");
		}
		
		return DefaultMessages.get(meaning);
	}
	
	public String toString(Locale locale) {
		if ("CLASSE_TAMANHO_UNIDADE_MEDIDA".equals(meaning)) {
			return DefaultMessages.get("CLASSE", locale) + "/" + DefaultMessages.get("TAMANHO", locale) + "/" + DefaultMessages.get("UNIDADE_MEDIDA", locale);
		}
		
		return DefaultMessages.get(meaning, locale);
	}
	
	/**
	 * Uses the raw codes rather than the constants and repeats the "/" composition from toString,
	 * so any change to a label must be made in both places.
	 */
	public static Domain dominioQuebrarPor() {
        return new Domain(
        		new String[]{"1","2","3"},
        		new String[]{DefaultMessages.get("ORDEM_PRODUCAO"), DefaultMessages.get("CLASSE") + "/" + DefaultMessages.get("TAMANHO") + "/" + DefaultMessages.get("UNIDADE_MEDIDA"),DefaultMessages.get("TIPO_PELO")}
        		);
    }
	
	@Override
	public String getValue() {
		 return value;
	}

}
