/*
 * Grouping by machine or by managerial structure. There is no separate code, so getValue returns
 * the same translated label as toString, and the value depends on the locale at class
 * initialization.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraMaquinaCentroCusto implements EnumDomain{

	MAQUINA(DefaultMessages.get("MAQUINA")),
	CENTRO_CUSTO(DefaultMessages.get("ESTRUTURA_GERENCIAL"));

	private String meaning;
	QuebraMaquinaCentroCusto(String meaning){
		this.meaning = meaning;
	}

	public String toString(){return meaning;}

	public String getValue() { return meaning; }
}
