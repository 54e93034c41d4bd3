/*
 * Spring service that sends saves, example queries and loads for AjusteDocumentoFiscal straight to
 * the DAO. Delete goes through AjusteDocumentoFiscalService instead, so its usage check runs
 * first.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.fiscal.dao.AjusteDocumentoFiscalDAO;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AjusteDocumentoFiscalFacade {

	@Resource
	private AjusteDocumentoFiscalDAO ajusteDocumentoFiscalDAO;
	
	@Resource
	private AjusteDocumentoFiscalService ajusteDocumentoFiscalService;
	
	public void save(AjusteDocumentoFiscal bean) {
		ajusteDocumentoFiscalDAO.save(bean);
	}

	public List<AjusteDocumentoFiscal> queryByExample(AjusteDocumentoFiscal bean) {
		return ajusteDocumentoFiscalDAO.queryByExample(bean);
	}

	public AjusteDocumentoFiscal load(AjusteDocumentoFiscal selection) {
		return ajusteDocumentoFiscalDAO.load(selection);
	}

	/**
	 * Sent to the service rather than the DAO, so a record still linked to a CFOP raises
	 * BusinessRuleException instead of being removed.
	 */
	public void delete(AjusteDocumentoFiscal bean) {
		ajusteDocumentoFiscalService.delete(bean);
	}
}
