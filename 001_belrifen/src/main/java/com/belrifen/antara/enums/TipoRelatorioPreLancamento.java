/*
 * Defines five report variants, each with a one-letter code used by getValue and a label that is
 * looked up once at class initialization and returned by toString. The static
 * tipoRelatorioPreLancamento method builds a Domain of all five with freshly looked-up labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioPreLancamento implements EnumDomain {

	/**
	 * Codes are not the first letter of every name. ANALITICO_COM_RESUMO uses "R",
	 * ANALITICO_SEM_RESUMO uses "A" and ANALITICO_SEM_RATEIO uses "O", so compare by getValue, not
	 * by name.
	 */
	ANALITICO_COM_RESUMO("R",DefaultMessages.get("ANALITICO_COM_RESUMO")),
	ANALITICO_SEM_RESUMO("A",DefaultMessages.get("ANALITICO_SEM_RESUMO")),
	ANALITICO_POR_CENTRO_CUSTO("C",DefaultMessages.get("ANALITICO_POR_CENTRO_DE_CUSTO")),
	SINTETICO("S",DefaultMessages.get("SINTETICO")),
	ANALITICO_SEM_RATEIO("O",DefaultMessages.get("ANALITICO_SEM_RATEIO"));

	private TipoRelatorioPreLancamento(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	private String value;
	private String meaning;
	
	/**
	 * The label array must stay in the same order as the constant array.
	 * ANALITICO_POR_CENTRO_CUSTO takes its label from the key ANALITICO_POR_CENTRO_DE_CUSTO, both
	 * here and in the constant.
	 */
	public static Domain tipoRelatorioPreLancamento() {
		return new Domain(new TipoRelatorioPreLancamento[] { ANALITICO_COM_RESUMO, ANALITICO_SEM_RESUMO, ANALITICO_POR_CENTRO_CUSTO , SINTETICO , ANALITICO_SEM_RATEIO },
				new String[] {  DefaultMessages.get("ANALITICO_COM_RESUMO"), DefaultMessages.get("ANALITICO_SEM_RESUMO"), DefaultMessages.get("ANALITICO_POR_CENTRO_DE_CUSTO"), DefaultMessages.get("SINTETICO"), DefaultMessages.get("ANALITICO_SEM_RATEIO") });
	}
	
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning;
	}

}
