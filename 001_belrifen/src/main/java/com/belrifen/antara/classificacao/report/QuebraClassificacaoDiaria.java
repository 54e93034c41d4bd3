/*
 * Enumerates the grouping modes of the daily classification report with stored codes. Each label
 * is looked up in DefaultMessages once, when the enum initializes, so toString keeps that text
 * afterward.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

public enum QuebraClassificacaoDiaria implements EnumDomain, Serializable {

	NORMAL("C", DefaultMessages.get("NORMAL")), CLASSE("CL",
			DefaultMessages.get("CLASSE")), CLASSIFICADOR("P",
			DefaultMessages.get("CLASSIFICADOR"));

	private final String value;
	private final String meaning;

	QuebraClassificacaoDiaria(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return meaning;
	}

	/**
	 * Linear scan over the constants by code; "CL" gives CLASSE, while an unknown code or null
	 * returns null.
	 */
	public static QuebraClassificacaoDiaria value(String value) {
		for (QuebraClassificacaoDiaria bean : QuebraClassificacaoDiaria.values()) {
			if (bean.getValue().equals(value)) {
				return bean;
			}
		}
		return null;
	}

}
