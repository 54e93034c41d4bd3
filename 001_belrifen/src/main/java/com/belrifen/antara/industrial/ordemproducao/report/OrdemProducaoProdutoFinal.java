package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Whether the leather declassification report takes the product of the production order or the
 * final product.
 */
public enum OrdemProducaoProdutoFinal implements EnumDomain {

	/**
	 * Value is the stored code and meaning the message key for the label shown by toString.
	 */
	ORDEM_PRODUCAO("O", "ORDEM_PRODUCAO"),
	PRODUTO_FINAL("P", "PRODUTO_FINAL");

	private String value;
	private String meaning;

	private OrdemProducaoProdutoFinal(String value, String meaning) {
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

	/**
	 * The constant stored under the given code, or null.
	 */
	public static OrdemProducaoProdutoFinal value(String value) {
		// The stored code is the receiver of equals, so an unknown code or null gives null, not an
		// exception.
		for (OrdemProducaoProdutoFinal e : values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
