/*
 * Accepts every expediente, because validar has an empty body and runs no checks.
 */
package com.belrifen.antara.materiais.comprascouro.services.validator;

import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.dao.annotation.AntaraRepository;

@AntaraRepository
public class ValidadorCancelamentoExpedienteImpl implements ValidadorExpediente
{
	
	@Override
	public void validar(Expediente expediente) 
	{
	}

}
