/*
 * Exposes one transactional operation: it fetches weighing items for the filter through
 * CustoPesagemPorOPDAO, passes the filter and those rows to CustoProducaoBO.custoPesagemPorOp, and
 * returns what that call returns. Under Spring's REQUIRED propagation both calls share the
 * caller's transaction, or a new one when none is active.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.custo.bo.CustoProducaoBO;
import com.belrifen.antara.industrial.custo.domain.CustoPesagemOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class CustoPesagemPorOPService {
	
	@Resource
	private CustoProducaoBO custoProducaoBO;
	
	@Resource
	private CustoPesagemPorOPDAO custoPesagemPorOPDAO;

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public List<CustoPesagemOrdemProducao> custoPesagemPorOp(CustoProducaoFilter custoProducaoFilter) throws AntaraException {
		// The query has to run first because the cost step takes its rows as input.
		List<CustoPesagemOrdemProducao> queryCustoPesagemPorOp = custoPesagemPorOPDAO.queryCustoPesagemPorOp(custoProducaoFilter);
		List<CustoPesagemOrdemProducao> custoPesagemPorOp = custoProducaoBO.custoPesagemPorOp(custoProducaoFilter, queryCustoPesagemPorOp);
		return custoPesagemPorOp;
	}
}
