/*
 * Deletes an AjusteDocumentoFiscal only after asking the DAO whether a CFOP is linked to it. If
 * one is, a BusinessRuleException with key REGISTRO_JA_ESTA_SENDO_UTILIZADO stops the call before
 * the DAO delete.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.dao.AjusteDocumentoFiscalDAO;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AjusteDocumentoFiscalService {

	@Resource
	private AjusteDocumentoFiscalDAO ajusteDocumentoFiscalDAO;
	
	public void delete(AjusteDocumentoFiscal ajusteDocumentoFiscal) {
		validateDelete(ajusteDocumentoFiscal);
		ajusteDocumentoFiscalDAO.delete(ajusteDocumentoFiscal);
	}

	private void validateDelete(AjusteDocumentoFiscal ajusteDocumentoFiscal) {
		if (ajusteDocumentoFiscalDAO.existsCfopVinculada(ajusteDocumentoFiscal)) {
			throw new BusinessRuleException("REGISTRO_JA_ESTA_SENDO_UTILIZADO");
		}
	}
}
