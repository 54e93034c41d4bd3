/*
 * Defines two report variants with codes "1" and "2". meaning holds a message key that is
 * translated on each toString call, and value looks a variant up by its code.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoRelatorioProdutividadePorMaquinaEnum implements EnumDomain {

	PRODUTIVIDADE("1","PRODUTIVIDADE"), OCIOSIDADE("2","OCIOSIDADE");

	private TipoRelatorioProdutividadePorMaquinaEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	private String value;
	private String meaning;

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Delegates to the Locale overload with the JVM default locale as read at the time of the
		// call.
		return toString(Locale.getDefault());
	}

	public String toString(Locale language) {
		return DefaultMessages.get(meaning,language);
	}
	
	/**
	 * Scans values() in declaration order. A null or unknown code returns null, because every
	 * stored code is non-null and equals(null) is false.
	 */
	public static TipoRelatorioProdutividadePorMaquinaEnum value(String value) {
		for (TipoRelatorioProdutividadePorMaquinaEnum objEnum : TipoRelatorioProdutividadePorMaquinaEnum.values()) {
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		
		return null;
	}
}
