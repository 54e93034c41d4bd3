package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * How volumes of a package are grouped; with no method set each volume keeps its own batch.
 * Stored as U.
 */
public enum MetodoAgrupamentoEmbalagem implements EnumDomain {

	/** All grouped volumes go into one single batch. */
	AGRUPAR_EM_BATCH_UNICO("U", "AGRUPAR_EM_BATCH_UNICO");

	/**
	 * value is what is stored, and meaning is the message key that toString looks up.
	 */
	private String value;
	private String meaning;

	private MetodoAgrupamentoEmbalagem(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * The display text follows Locale.getDefault, so it changes with the JVM's locale.
	 */
	public String toString() {
		return DefaultMessages.get(this.meaning, Locale.getDefault());
	}
}
