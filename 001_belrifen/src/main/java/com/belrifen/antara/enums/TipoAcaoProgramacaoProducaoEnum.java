/*
 * Enumerates production-schedule action kinds, each stored as a one-letter code and shown by
 * looking up its message key in DefaultMessages on every call, with an overload that takes an
 * explicit locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum  TipoAcaoProgramacaoProducaoEnum implements EnumDomain {

    /**
     * Codes do not always match the first letter of the name: REALOCACAO is "A" and CANCELAMENTO
     * is "L".
     */
    PROGRAMACAO("P", "PROGRAMACAO"),
    DESPROGRAMACAO("D", "DESPROGRAMACAO"),
    REALOCACAO("A", "REALOCACAO"),
    REPROGRAMACAO("R", "REPROGRAMACAO"),
    COPIA("C", "COPIA"),
    SUBSTITUICAO("S", "SUBSTITUICAO"),
    ESTORNO("E", "ESTORNO"),
    CANCELAMENTO("L", "CANCELAMENTO"),
    MANUTENCAO("M", "MANUTENCAO"),
    LIBERACAO("B", "LIBERACAO"),
    ENCERRAMENTO("N", "ENCERRAMENTO");

	private String value;
	private String meaning;
	
	TipoAcaoProgramacaoProducaoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}
	
	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}
}
