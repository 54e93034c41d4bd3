/*
 * Maps insert and delete to the codes "I" and "E". The labels are translated at initialization,
 * and a static factory wraps both constants with their labels in a Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum InserirExcluir implements EnumDomain {
	INSERIR("I", DefaultMessages.get("INSERIR")),EXCLUIR("E", DefaultMessages.get("EXCLUIR"));
	
	private String value;
	private String meaning;
	
	private InserirExcluir(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Looks up both labels again at call time and passes them in the same order as the constants.
	 */
	public static Domain inserirExcluir(){
		return new Domain(new InserirExcluir[] {INSERIR, EXCLUIR}, new String[] {DefaultMessages.get("INSERIR"), DefaultMessages.get("EXCLUIR")});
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
