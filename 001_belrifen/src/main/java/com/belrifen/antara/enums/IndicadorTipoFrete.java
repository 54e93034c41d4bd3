/*
 * Lists freight-responsibility constants keyed by codes "0" to "4" and "9". Their display texts
 * are looked up once, during enum initialization. Lookup by code never returns null, because
 * unmatched input falls through to the no-charge constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum IndicadorTipoFrete implements EnumDomain {

	/**
	 * These DefaultMessages calls run only once, during class initialization. Later locale changes
	 * therefore do not alter the stored text.
	 */
	POR_CONTA_DO_EMITENTE("0", DefaultMessages.get("POR_CONTA_DO_EMITENTE")), 
	POR_CONTA_DO_DESTINATARIO("1", DefaultMessages.get("POR_CONTA_DO_DESTINATARIO")), 
	POR_CONTA_DE_TERCEIROS("2", DefaultMessages.get("POR_CONTA_DE_TERCEIROS")), 
	PROPRIO_POR_CONTA_DO_REMETENTE("3", DefaultMessages.get("PROPRIO_POR_CONTA_DO_REMETENTE")), 
	PROPRIO_POR_CONTA_DO_DESTINATARIO("4", DefaultMessages.get("PROPRIO_POR_CONTA_DO_DESTINATARIO")),
	SEM_COBRANCA_DE_FRETE("9", DefaultMessages.get("SEM_COBRANCA_DE_FRETE"));

	private String value;
	private String meaning;

	private IndicadorTipoFrete(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Returns the text fixed at initialization and does not look it up again.
		return meaning;
	}

	/**
	 * Codes 0, 1, 2, 3 and 4 are matched; 9, null and any unknown code all fall back to
	 * SEM_COBRANCA_DE_FRETE.
	 */
	public static IndicadorTipoFrete value(String value) {
		// Uses the constant-first equals so that a null input gives false instead of throwing, and
		// the method reaches the fallback.
		if ("0".equals(value)) {
			return POR_CONTA_DO_EMITENTE;
		}
		if ("1".equals(value)) {
			return POR_CONTA_DO_DESTINATARIO;
		}
		if ("2".equals(value)) {
			return POR_CONTA_DE_TERCEIROS;
		}
		if ("3".equals(value)) {
			return PROPRIO_POR_CONTA_DO_REMETENTE;
		}
		if ("4".equals(value)) {
			return PROPRIO_POR_CONTA_DO_DESTINATARIO;
		}

		return SEM_COBRANCA_DE_FRETE;
	}
}
