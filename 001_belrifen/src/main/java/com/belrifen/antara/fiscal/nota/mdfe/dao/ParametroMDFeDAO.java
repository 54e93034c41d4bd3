/*
 * Reads and saves the per-company MDFe parameters. get looks up ParametroMDFe by company code,
 * initializes its company only when a record is found, and returns null when the company has none.
 */
package com.belrifen.antara.fiscal.nota.mdfe.dao;

import com.belrifen.antara.fiscal.nota.mdfe.domain.ParametroMDFe;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import javax.annotation.Resource;

@AntaraRepository
public class ParametroMDFeDAO {
	
	@Resource
	private DaoManager dao;

	public ParametroMDFe get(Integer cdEmpresa) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select mdfe ");
		hql.append(" from ParametroMDFe mdfe ");
		hql.append(" inner join mdfe.empresa empr ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", cdEmpresa);
		
		ParametroMDFe parametroMDFe = (ParametroMDFe) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		
		if(parametroMDFe != null) {
			dao.initialize(parametroMDFe.getEmpresa());
		}
		
		return parametroMDFe;
	}
	
	public void save(ParametroMDFe parametroMDFe) {
		dao.save(parametroMDFe);
	}
}
