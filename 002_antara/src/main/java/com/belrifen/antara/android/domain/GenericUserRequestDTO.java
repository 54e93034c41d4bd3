/*
 * Adds a program code to UserRequestDTO; the overriding getter returns only this class's own
 * field.
 */
package com.belrifen.antara.android.domain;

import com.belrifen.antara.usuario.domain.UserRequestDTO;

public class GenericUserRequestDTO extends UserRequestDTO{

	private String cdPrograma;

	
	@Override
	public String getCdPrograma() {
		return cdPrograma;
	}

	
	public void setCdPrograma(String cdPrograma) {
		this.cdPrograma = cdPrograma;
	}
	
}
