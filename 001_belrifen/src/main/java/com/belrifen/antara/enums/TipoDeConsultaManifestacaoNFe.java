/*
 * Filter choices for querying NF-e manifestation, coded "0" to "2". toString delegates to a
 * private locale overload with Locale.getDefault(), so the label follows the JVM default locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoDeConsultaManifestacaoNFe implements EnumDomain{
	TODAS("0","TODAS"),
	NAO_MANIFESTADO("1","NAO_MANIFESTADO"),
	NAO_CIENTE_NAO_MANIFESTADO("2","NAO_CIENTE_NAO_MANIFESTADO");
	
	private String value;
	private String meaning;
	
	TipoDeConsultaManifestacaoNFe(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return toString(Locale.getDefault());
	}
	
	private String toString(Locale locale) {
		return DefaultMessages.get(meaning,locale);
	}
	
}
