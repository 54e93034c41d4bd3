/*
 * Lists the kinds of change recorded for a GED document, each as a one-letter code. The message
 * key is resolved with the default lookup in toString, or for a given locale in getMeaning.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoAlteracaoDocumentoGedEnum implements EnumDomain {
	
	/**
	 * ALTERACAO_DE_VINCULOS has code "R" because "A" is taken by ATIVOU, so codes are not simply
	 * first letters.
	 */
	ALTERACAO_DE_VINCULOS("R", "ALTERACAO_DE_VINCULOS"),
    ATIVOU("A", "ATIVOU"),
    INATIVOU("I", "INATIVOU"),
    CRIOU_VERSAO("V", "CRIOU_VERSAO"),
    OUTRA_ALTERACAO("O", "OUTRA_ALTERACAO");

    private String value;
	private String meaning;
    
    TipoAlteracaoDocumentoGedEnum(String value, String meaning) {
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
    
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
    
}
