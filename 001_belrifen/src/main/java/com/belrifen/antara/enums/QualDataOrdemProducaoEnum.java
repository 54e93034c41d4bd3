/*
 * Selects which production-order date a filter uses: opening "A", closing "E" or stock "S". The
 * code is read through getValue. The label is looked up from the message key at each call, in the
 * default locale or in a given one.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum QualDataOrdemProducaoEnum implements EnumDomain {

	ABERTURA("A", "ABERTURA"),
	ENCERRAMENTO("E", "ENCERRAMENTO"),
	ESTOQUE("S", "ESTOQUE");

	private String value;
	private String meaning;


	QualDataOrdemProducaoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString(){
		return DefaultMessages.get(meaning);
	}

	public String getMeaning(Locale locale){
		return DefaultMessages.get(meaning, locale);
	}

}
