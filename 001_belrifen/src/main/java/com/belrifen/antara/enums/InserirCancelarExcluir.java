/*
 * Lists the insert, cancel and delete constants, coded "I", "C" and "E". Their labels are
 * translated once at initialization. Two factories build Domain objects: one holds all three
 * actions, the other leaves out insert.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum InserirCancelarExcluir implements EnumDomain {

	INSERIR("I", DefaultMessages.get("INSERIR")), CANCELAR("C", DefaultMessages.get("CANCELAR")), EXCLUIR("E", DefaultMessages.get("EXCLUIR"));
	
	private String value;
	private String meaning;
	
	private InserirCancelarExcluir(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	/**
	 * Leaves out INSERIR. The labels come from toString(), so they match the stored meanings one
	 * for one.
	 */
	public static Domain cancelarExcluir(){
		return new Domain(new InserirCancelarExcluir[] {CANCELAR, EXCLUIR}, new String[] {CANCELAR.toString(), EXCLUIR.toString()});
	}

	public static Domain inserirCancelarExcluir(){
		return new Domain(new InserirCancelarExcluir[] {INSERIR, CANCELAR, EXCLUIR}, new String[] {INSERIR.toString(), CANCELAR.toString(), EXCLUIR.toString()});
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Returns the text translated at initialization and does not look it up again.
		return meaning;
	}

}
