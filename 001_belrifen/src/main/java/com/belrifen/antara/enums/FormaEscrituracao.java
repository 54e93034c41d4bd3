/*
 * Six bookkeeping forms, each with a one-letter code and a message key; getMeaning exposes the raw
 * key while toString resolves it through DefaultMessages on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum FormaEscrituracao implements EnumDomain {

	LIVRO_DIARIO("G", "LIVRO_DIARIO"),

	LIVRO_DIARIO_ESCRITURACAO_RESUMIDA("R", "LIVRO_DIARIO_ESCRITURACAO_RESUMIDA"),

	LIVRO_DIARIO_AUXILIAR_ESCRITURACAO_RESUMIDA("A", "LIVRO_DIARIO_AUXILIAR_ESCRITURACAO_RESUMIDA"),

	LIVRO_BALANCETE_DIARIO_BALANCO("B", "LIVRO_BALANCETE_DIARIO_BALANCO"),

	RAZAO_AUXILIAR("Z", "RAZAO_AUXILIAR"),

	ESCRITURACAO_SCP_MANTIDA_PELO_SOCIO_OSTENSIVO("S", "ESCRITURACAO_SCP_MANTIDA_PELO_SOCIO_OSTENSIVO");

	private FormaEscrituracao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	private String value;

	private String meaning;

	@Override
	public String getValue() {
		return this.value;
	}

	/**
	 * Returns the unresolved key, e.g. "RAZAO_AUXILIAR" for RAZAO_AUXILIAR, not translated text.
	 */
	public String getMeaning() {
		return this.meaning;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

}
