/*
 * Classifies the legal-entity kind with two-digit codes 00 to 05, and shows each one through a
 * DefaultMessages label in toString().
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum NaturezaPessoaJuridica implements EnumDomain {

	/**
	 * Codes are two-character strings, so a text comparison against getValue() needs "01", not
	 * "1"; they also equal each ordinal here, but nothing derives one from the other.
	 */
	PESSOA_JURIDICA_EM_GERAL("00", "PESSOA_JURIDICA_EM_GERAL"),
	SOCIEDADE_COOPERATIVA("01", "SOCIEDADE_COOPERATIVA"),
	ENTIDADE_SUJEITA_AO_PIS_FOLHA_SALARIOS("02", "ENTIDADE_SUJEITA_AO_PIS_FOLHA_SALARIOS"),
	PESSOA_JURIDICA_EM_GERAL_PARTICIPANTE_SCP("03", "PESSOA_JURIDICA_EM_GERAL_PARTICIPANTE_SCP"),
	SOCIEDADE_COOPERATIVA_PARTICIPANTE_SCP("04", "SOCIEDADE_COOPERATIVA_PARTICIPANTE_SCP"),
	SOCIEDADE_EM_CONTA_DE_PARTICIPACAO("05", "SOCIEDADE_EM_CONTA_DE_PARTICIPACAO");

	private String value;
	private String meaning;

	private NaturezaPessoaJuridica(String value, String meaning) {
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
