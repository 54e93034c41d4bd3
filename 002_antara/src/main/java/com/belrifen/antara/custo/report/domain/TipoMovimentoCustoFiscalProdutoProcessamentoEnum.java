package com.belrifen.antara.custo.report.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Which production order movements the processing cost report takes: openings or closings.
 */
public enum TipoMovimentoCustoFiscalProdutoProcessamentoEnum implements EnumDomain {

	ABERTURA("A", "ABERTURA"),
	ENCERRAMENTO("E", "ENCERRAMENTO");

	private final String value;
	private final String meaning;

	private TipoMovimentoCustoFiscalProdutoProcessamentoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// This shows the translated meaning, not the code. Persist getValue(), not toString().
		return DefaultMessages.get(meaning);
	}

	/** The constant stored under the code, or null. */
	public static TipoMovimentoCustoFiscalProdutoProcessamentoEnum value(String value) {
		// This is a linear scan. A null or unknown code returns null rather than throwing, since
		// constant.value is never null.
		for (TipoMovimentoCustoFiscalProdutoProcessamentoEnum constant : values()) {
			if (constant.value.equals(value)) {
				return constant;
			}
		}
		return null;
	}
}
