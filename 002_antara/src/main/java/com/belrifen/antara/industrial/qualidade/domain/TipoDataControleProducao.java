package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Date by which the holes-and-scratches production control filters: the dispatch (expediente) date
 * or the slaughter date of the weight-loss record.
 */
public enum TipoDataControleProducao implements EnumDomain {

	EXPEDIENTE("E", "EXPEDIENTE"),
	QUEBRA_PESO("Q", "QUEBRA_PESO");

	private String value;
	private String meaning;

	private TipoDataControleProducao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Shows the translated message for the meaning key, while getValue returns the stored
		// one-letter code.
		return DefaultMessages.get(meaning);
	}

	/**
	 * The constant stored under the given code, or null.
	 */
	public static TipoDataControleProducao value(String value) {
		for (TipoDataControleProducao e : values()) {
			// Calling equals on e.value means a null code matches nothing and returns null rather
			// than throwing.
			if (e.value.equals(value)) {
				return e;
			}
		}
		return null;
	}
}
