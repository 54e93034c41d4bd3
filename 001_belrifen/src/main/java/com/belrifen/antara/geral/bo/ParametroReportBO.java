/*
 * Fetches a company's report parameters with an HQL query on cdEmpresa, using the dao inherited
 * from BOTemplate typed for ParametroReport.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroReport;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class ParametroReportBO extends BOTemplate<ParametroReport> {

	public ParametroReport get(Empresa empresa) {
		
		StringBuilder hql = new StringBuilder(" select pare ");
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" from ParametroReport as pare ");
		hql.append(" where pare.cdEmpresa = ? ");
        
		// The company code is the only positional parameter, bound to the single ? in the where
		// clause.
		params.add(empresa.getCdEmpresa());
		
		return (ParametroReport)dao.uniqueResult( hql.toString(), params.toArray());
		
	}
	
}
