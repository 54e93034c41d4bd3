/*
 * Names the unit kinds PRINCIPAL, GERENCIAL and AMBOS; principalGerencial offers only the first
 * two, with localized labels.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.domain.Domain;
import com.belrifen.resources.DefaultMessages;

public enum TipoUnidade {

	PRINCIPAL, GERENCIAL, AMBOS;

	public static Domain principalGerencial() {
		return new Domain(new TipoUnidade[] { PRINCIPAL, GERENCIAL }, new String[] { DefaultMessages.get("PRINCIPAL"), DefaultMessages.get("GERENCIAL") });
	}
}
