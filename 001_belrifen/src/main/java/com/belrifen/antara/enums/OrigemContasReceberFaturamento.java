/*
 * Receivable origins, with CONTAS_A_RECEBER coded "0" and FATURAMENTO coded "1". They are offered
 * as a Domain and can be resolved from a stored code.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OrigemContasReceberFaturamento implements EnumDomain {
	CONTAS_A_RECEBER("0", "CONTAS_A_RECEBER"), FATURAMENTO("1", "FATURAMENTO");

	private String value;
	private String meaning;

	private OrigemContasReceberFaturamento(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * @return Domain for origemContasReceberFaturamento
	 */
	public static Domain origemContasReceberFaturamento() {
		// Options are the constants themselves, matched by array position with the translated
		// labels.
		return new Domain(new OrigemContasReceberFaturamento[] { CONTAS_A_RECEBER, FATURAMENTO },
				new String[] { DefaultMessages.get("CONTAS_A_RECEBER"), DefaultMessages.get("FATURAMENTO") });
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return DefaultMessages.get(meaning);
	}

	public static OrigemContasReceberFaturamento value(String value) {
		for (OrigemContasReceberFaturamento objEnum : OrigemContasReceberFaturamento.values()) {
			// Requires an exact match on the stored code; anything else, including null, returns
			// null rather than a default.
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
	}
}
