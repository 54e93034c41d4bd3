/*
 * Lists the bookkeeping forms with their one-letter codes. getValue returns the code and
 * getMeaning returns the second constructor argument, which is empty for every constant.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.domain.EnumDomain;

public enum FormaEscrituracao implements EnumDomain{
	
	LIVRO_DIARIO ("G", ""),
	LIVRO_DIARIO_ESCRITURACAO_RESUMIDA ("R", ""),
	LIVRO_DIARIO_AUXILIAR_ESCRITURACAO_RESUMIDA ("A", ""),
	LIVRO_BALANCETE_DIARIO_BALANCO ("B", ""),
	RAZAO_AUXILIAR ("Z", "");
	
	
	private FormaEscrituracao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	private String value;
	private String meaning;
	
	@Override
	public String getValue() {
		return value;
	}
	
	public String getMeaning() {
		return meaning;
	}

}
