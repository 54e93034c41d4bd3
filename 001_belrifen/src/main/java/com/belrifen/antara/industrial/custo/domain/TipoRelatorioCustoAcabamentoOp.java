package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Layout of the finishing cost per production order report: detailed or summarized.
 */
public enum TipoRelatorioCustoAcabamentoOp implements EnumDomain {

	ANALITICO("A", "ANALITICO"),
	SINTETICO("S", "SINTETICO");

	private String value;
	private String meaning;

	private TipoRelatorioCustoAcabamentoOp(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Localized label for display; the stored code is getValue().
		return DefaultMessages.get(meaning);
	}

	/**
	 * The constant stored under the given code, or null.
	 */
	public static TipoRelatorioCustoAcabamentoOp value(String value) {
		for (TipoRelatorioCustoAcabamentoOp e : values()) {
			// Exact, case-sensitive match; a null or unknown code falls through to null.
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
