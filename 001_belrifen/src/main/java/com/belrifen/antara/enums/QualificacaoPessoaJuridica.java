/*
 * Lists legal-entity qualification codes "00", "10" and "20" with descriptions, and shows each one
 * as code and description together.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum  QualificacaoPessoaJuridica implements EnumDomain {
	/**
	 * The description is translated while the constants are created, during class initialization,
	 * so it stays in the locale that was active then.
	 */
	SOCIEDADE_SEGURADORA_DE_CAPITALIZACAO_OU_ENTIDADE_ABERTA_DE_PREVIDENCIA_COMPLEMENTAR_SUSEP("00",
			DefaultMessages.get("SOCIEDADE_SEGURADORA_DE_CAPITALIZACAO_OU_ENTIDADE_ABERTA_DE_PREVIDENCIA_COMPLEMENTAR_SUSEP")),
	PJ_EM_GERAL_RFB("10", DefaultMessages.get("PJ_EM_GERAL_RFB")),
	PJ_COMPONENTE_DO_SISTEMA_FINANCEIRO_COSIF("20", DefaultMessages.get("PJ_COMPONENTE_DO_SISTEMA_FINANCEIRO_COSIF"));

	private String value;
	private String name;

	QualificacaoPessoaJuridica(String value, String name){

		this.value = value;
		this.name = name;
	}
	@Override
	public String getValue() {
		return this.value;
	}

	/**
	 * Produces, for example, "10 - " followed by the PJ_EM_GERAL_RFB text.
	 */
	public String toString(){
		return this.value + " - " + this.name;
	}
}
