/*
 * Reprocesses a single invoice for the NFeProcessServiceInterface contract by reloading it by id
 * and handing it to the builder service's reconsult XML writer when the authenticator allows it.
 */
package com.belrifen.antara.fiscal.nota.service;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalBO;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.service.NfeBuilderService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.io.IOException;

import javax.annotation.Resource;

@AntaraService
public class NFeProcessServiceImp implements NFeProcessServiceInterface {
	
	@Resource
	protected NfeBuilderService nfeBuilderService;
	
	@Resource
	protected NotaFiscalBO notaFiscalBO;
	
	/**
	 * Reloads the invoice by id, so only the id of the argument matters. Only the BELRIFEN
	 * authenticator may reprocess; any other ends in a BusinessRuleException.
	 */
	public void reprocess(ParametroNFe parametroNFe, NotaFiscal notaFiscal) throws IOException {
		notaFiscal = notaFiscalBO.getNotaFiscalSemInitialize(notaFiscal.getIdNotaFiscal());
		// The comparison is constant-first, so a null authenticator takes the exception branch and
		// its message is formatted with null.
		if(AutenticadorNfe.BELRIFEN.equals(parametroNFe.getAutenticador()))
			nfeBuilderService.salvarXMLReconsultar(parametroNFe, notaFiscal);
		else
			throw new BusinessRuleException(String.format(DefaultMessages.get("REPROCESSAMENTO_NAO_VALIDO_PARA_X"), parametroNFe.getAutenticador()));
	}

}
