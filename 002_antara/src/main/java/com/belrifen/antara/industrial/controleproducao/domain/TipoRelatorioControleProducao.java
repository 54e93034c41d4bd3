/*
 * Lists the four report kinds. getValue returns the codes "1" to "4", and toString looks up
 * display text through DefaultMessages by the meaning key.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioControleProducao implements EnumDomain {

	COMPLETO("1", "COMPLETO"),
	RESUMIDO("2", "RESUMIDO"),
	ELABORACAO("3", "ELABORACAO"),
	/**
	 * The meaning key here differs from the constant name, so the text for EFICIENCIA is looked up
	 * under PRODUTIVIDADE.
	 */
	EFICIENCIA("4", "PRODUTIVIDADE");

	private String value;
	private String meaning;
	
	private TipoRelatorioControleProducao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
    }	
}
