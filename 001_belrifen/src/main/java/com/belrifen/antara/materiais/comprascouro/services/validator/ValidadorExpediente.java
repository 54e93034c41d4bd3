/*
 * Contract for checking an Expediente; an implementation rejects one by throwing.
 */
package com.belrifen.antara.materiais.comprascouro.services.validator;

import com.belrifen.antara.materiais.comprascouro.domain.Expediente;

public interface ValidadorExpediente
{
	public void validar(Expediente expediente);
}
