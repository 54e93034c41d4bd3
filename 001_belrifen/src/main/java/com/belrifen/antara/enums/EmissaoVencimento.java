package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Classe **Generica** de enumeração
 */
public enum EmissaoVencimento implements EnumDomain {
	EMISSAO("E", "EMISSAO"),
	VENCIMENTO("V", "VENCIMENTO"),
	LIQUIDACAO("L", "LIQUIDACAO");

	private String value;
    private String meaning;

	private EmissaoVencimento(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Recuperar o Valor (Value) do item
	 * @return return value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 * @return String
	 */
	@Override
	public String toString() {
		// The text is looked up again on each call, so it follows the current default Locale.
		return toString(Locale.getDefault());
	}

    private String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
	}

}
