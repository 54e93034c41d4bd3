/*
 * Rejects an expediente if any of its lots has a stock or managerial unit of measure that differs
 * from the product of that lot's batch. validar delegates to the lot loop, which stops at the
 * first mismatching lot with a BusinessRuleException. An expediente with no lots passes.
 */
package com.belrifen.antara.materiais.comprascouro.services.validator;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.dao.annotation.AntaraRepository;

@AntaraRepository
public class ValidadorAberturaExpedienteImpl implements ValidadorExpediente
{
	@Override
	public void validar(Expediente expediente) 
	{
		validarUnidadesMedidaDosLotes(expediente);
	}

	private void validarUnidadesMedidaDosLotes(Expediente expediente) 
	{
		for (LoteExpediente lote : expediente.getLotesExpedientes())
		{
			if(!verificaIgualdadeDasUnidadeMedidaDoLoteXProduto(lote))
			{
				throw new BusinessRuleException("UNIDADES_DOS_LOTES_EXPEDIENTES_DEVEM_SER_AS_MESMAS_DO_SEU_PRODUTO", true);
			}
		}
		
	}
	
	private boolean verificaIgualdadeDasUnidadeMedidaDoLoteXProduto(LoteExpediente loteExpediente)
	{
		// Both units must match. Because equals is called on the lot's values, a null lot unit
		// throws NullPointerException instead of counting as a mismatch.
		return  loteExpediente.getUnidadeMedidaEst().equals(loteExpediente.getBatch().getProduto().getUnidadeMedida()) &&
				loteExpediente.getUnidadeMedidaEstGer().equals(loteExpediente.getBatch().getProduto().getUnidadeMedidaGerencial());
	}

}
