/*
 * Defines the three SPED kinds. Each has a value code, a message key that DefaultMessages resolves
 * for display, and a one-letter suffix that RegistroSpedEnum appends to its header-record codes
 * and strips again in its toString.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoSped implements EnumDomain{
	SPED_FISCAL("FISCAL","SPED_FISCAL", "F"),
	SPED_CONTABIL("CONTABIL","SPED_CONTABIL", "C"),
	SPED_PIS_COFINS("PIS_COFINS","SPED_PIS_COFINS", "P");
	
	private String value;
	private String meaning;
	private String letraSped;
	
	private  TipoSped(String value, String meaning, String letraSped) {
		this.value = value;
		this.meaning = meaning;
		this.letraSped = letraSped;
	}
	
	public String getValue() {
		return value;
	}

	public String getLetraSped() {
		return letraSped;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}
}
