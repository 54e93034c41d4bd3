/*
 * Produces the fiscal classification sales report: the filter is validated first, and the DAO
 * query runs only if validation does not throw.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.venda.faturamento.dao.VendaClassificacaoFiscalDAO;
import com.belrifen.antara.venda.faturamento.domain.VendaClassificacaoFiscalFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaClassificacaoFiscalView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class VendaClassificacaoFiscalService {

	@Resource
	protected VendaClassificacaoFiscalDAO vendaClassificacaoFiscalDAO;
	
	/**
	 * Not injected; getValidator creates it on first use and then reuses it.
	 */
	protected VendaClassificacaoFiscalValidator validator;

	
	public List<VendaClassificacaoFiscalView> getReportList(VendaClassificacaoFiscalFilter filter){
		// Validation throws on a bad filter, so no query reaches the DAO in that case.
		this.getValidator().validar(filter);
		List<VendaClassificacaoFiscalView> result = this.vendaClassificacaoFiscalDAO.queryReportList(filter);
		return result;
	}

	
	private VendaClassificacaoFiscalValidator getValidator(){
		if ( validator == null ){
			validator = new VendaClassificacaoFiscalValidator();
		}
		return validator;
	}
	
	
	
	
}
