package com.belrifen.antara.industrial.ordemproducao.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Chart printed with the daily classification report: grouped by class or by size.
 */
public enum TipoGraficoRelatorioClassificacaoDiariaArlei implements EnumDomain {

	/**
	 * Value is the stored code. Meaning is a message key, so toString shows the label from
	 * DefaultMessages, not the constant name.
	 */
	CLASSE("C", "CLASSE"),
	TAMANHO("T", "TAMANHO");

	private String value;
	private String meaning;

	private TipoGraficoRelatorioClassificacaoDiariaArlei(String value, String meaning) {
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
}
