/*
 * Defines three report variants with short codes and labels looked up once at class
 * initialization. toString returns the stored label, and a static method builds a Domain for
 * selection.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoReportClassificacaoAproveitamentoCorteEnum implements EnumDomain {

	/**
	 * DETALHADO_CLIENTE takes its label from the CLIENTE key, and RESUMO_ORDEM_PRODUCAO takes its
	 * label from the RESUMO_POR_ORDEM_PRODUCAO key.
	 */
	DETALHADO("DET", DefaultMessages.get("DETALHADO")), DETALHADO_CLIENTE("CLIE", DefaultMessages.get("CLIENTE")), RESUMO_ORDEM_PRODUCAO("RES", DefaultMessages.get("RESUMO_POR_ORDEM_PRODUCAO"));

	private TipoReportClassificacaoAproveitamentoCorteEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	private String value;
	private String meaning;
	
	/**
	 * Labels here come from fresh lookups of the DETALHADO, DETALHADO_CLIENTE and
	 * RESUMO_ORDEM_PRODUCAO keys, paired by position with the constants.
	 */
	public static Domain tipoReportClassificacaoAproveitamentoCorteEnum() {
		return new Domain(new TipoReportClassificacaoAproveitamentoCorteEnum[] { DETALHADO , DETALHADO_CLIENTE, RESUMO_ORDEM_PRODUCAO },
				new String[] { DefaultMessages.get("DETALHADO"), DefaultMessages.get("DETALHADO_CLIENTE"), DefaultMessages.get("RESUMO_ORDEM_PRODUCAO") });
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return this.meaning;
	}
}
