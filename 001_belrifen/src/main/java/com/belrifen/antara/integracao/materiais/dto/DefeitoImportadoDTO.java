/*
 * Wraps one DetalheCaracteristica as the defect, read and set through plain accessors with no
 * checks; it is null until setDefeito is called.
 */
package com.belrifen.antara.integracao.materiais.dto;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.io.Serializable;

/**
 * Defect of an imported hide (hide-by-hide import).
 */
public class DefeitoImportadoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private DetalheCaracteristica defeito;

	public DetalheCaracteristica getDefeito() {
		return defeito;
	}

	public void setDefeito(DetalheCaracteristica defeito) {
		this.defeito = defeito;
	}
}
