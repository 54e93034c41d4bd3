/*
 * Adds an employee option to the machine and managerial-structure grouping. With no code field,
 * getValue and toString both return the label translated when the class was initialized, so stored
 * values vary with that locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraMaquinaCentroCustoFuncionario implements EnumDomain{

	MAQUINA(DefaultMessages.get("MAQUINA")),
	CENTRO_CUSTO(DefaultMessages.get("ESTRUTURA_GERENCIAL")),
	FUNCIONARIO(DefaultMessages.get("FUNCIONARIO"));

	private String meaning;
	QuebraMaquinaCentroCustoFuncionario(String meaning){
		this.meaning = meaning;
	}

	public String toString(){return meaning;}

	public String getValue() { return meaning; }
}
