/*
 * Three export selection modes whose toString returns a message text that DefaultMessages looks up
 * by key once, when the enum constants are created.
 */
package com.belrifen.antara.industrial.integracao.domain;

import com.belrifen.resources.DefaultMessages;

public enum TipoExportacao {
	
	NAO_EXPORTADOS(DefaultMessages.get("SOMENTE_NAO_EXPORTADOS")),
	
	SOMENTE_DIA_ESPECIFICO(DefaultMessages.get("SOMENTE_DIA_ESPECIFICO")),
	
	TODOS(DefaultMessages.get("TODOS"));
	
	private String descricao;
	
	TipoExportacao(String descricao) {
		this.descricao = descricao;
	}

	@Override
	public String toString() {
		return descricao;
	}
	 
	
}
