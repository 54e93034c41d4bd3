/*
 * Outcome codes for a flow update. getValue gives the one-letter code. toString turns the meaning
 * key into a message through DefaultMessages, always using the JVM default locale rather than a
 * caller's locale.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum AtualizaFluxoOperacionalFTResultEnum implements EnumDomain{

	ATUALIZADO("A", "ATUALIZADO"),
	NOVA_VERSAO("N", "A_VERSAO_NAO_PODE_SER_ALTERADA_ADICIONE_UMA_NOVA_VERSAO"),
	DIVERGENCIA("D", "DIVERGENCIA");

	private String value;

	private String meaning;

	private AtualizaFluxoOperacionalFTResultEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString(){
		return toString(Locale.getDefault());
	}
	
	private String toString(Locale locale){
		return DefaultMessages.get(meaning, locale);
	}
	
}
