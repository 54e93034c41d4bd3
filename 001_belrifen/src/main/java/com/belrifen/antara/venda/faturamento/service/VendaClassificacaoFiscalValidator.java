/*
 * Checks a sales report filter before it is queried. It requires a start and an end issue date, a
 * presentation index and a non-empty company list, and a missing one raises BusinessRuleException
 * with a localized required message. Period checks are then delegated to the filter itself.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.VendaClassificacaoFiscalFilter;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

public class VendaClassificacaoFiscalValidator  {

	/**
	 * Returns true only when every check passes; any failure throws instead, so false is never
	 * returned.
	 */
	public boolean validar(VendaClassificacaoFiscalFilter filter) {
		
		if ( filter.getDtEmissaoInicial() == null ){
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("DATA_INICIAL")));
		}

		if ( filter.getDtEmissaoFinal() == null ){
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("DATA_FINAL")));
		}

		if ( filter.getIndiceEconomicoApresentacao() == null ){
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("INDICE_APRESENTACAO")));
		}
		
		if ( CollectionsUtil.isEmpty(filter.getEmpresas())){
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("EMPRESA")));
		}
		
		// Runs only after both dates are known to be non-null.
		filter.validarPeriodo();
		
		return true;
	}

}
