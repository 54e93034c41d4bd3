/*
 * Answers whether any imported stock movement with valuation type 'F' has an inventory date inside
 * a generator's period, by running an HQL count through the DaoManager.
 */
package com.belrifen.antara.custo.dao;

import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CustoIntegradoFiscalDAO {

	@Resource
	protected DaoManager dao;
	
	public Boolean existeMovimentoImportadosDoTipoCustoFiscal(GeradorCustoIntegradoFiscal geradorCustoIntegradoFiscal){
	
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select count(mei.idMovimentoEstoqueImportado) ") ;		
		hql.append("from MovimentoEstoqueImportado mei ");
		hql.append("inner join mei.produto prod ");
		hql.append("where 1=1 "); 
		hql.append("and mei.dmTipoValorizacao = 'F' ");
		// HQL between includes both dates. The inner join on produto leaves out movements without
		// a product. The count comes back as a Number, and any value above zero yields true.
		hql.append("and mei.dtInventario between :dtInicial and :dtFinal "); 
		parameters.put("dtInicial", geradorCustoIntegradoFiscal.getDtInicial());
		parameters.put("dtFinal", geradorCustoIntegradoFiscal.getDtFinal());
		
		return (((Number)dao.uniqueNamedQuery(hql.toString(), parameters)).longValue() > 0);
	}
}
