/*
 * Defines five report variants. getValue returns each code, and toString looks the label up from
 * the stored key on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioTituloAbertoReceberEnum implements EnumDomain {

	ANALITICO("A","ANALITICO"), 
	ANALITICO_SEM_MOVIMENTOS("M","ANALITICO_SEM_MOVIMENTOS"), 
	SINTETICO("S","SINTETICO"), 
	AGRUPADO_POR_PERIODO("P","AGRUPADO_POR_PERIODO"), 
	/**
	 * Codes are not all single letters. VARIACAO_CAMBIAL uses "VAR_CAMB" while the other four use
	 * one letter each.
	 */
	VARIACAO_CAMBIAL("VAR_CAMB","VARIACAO_CAMBIAL");

	private TipoRelatorioTituloAbertoReceberEnum(String value, String meaningkey) {
		this.value = value;
		this.meaningkey = meaningkey;
	}

	private String value;
	private String meaningkey;

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaningkey);
	}
}
