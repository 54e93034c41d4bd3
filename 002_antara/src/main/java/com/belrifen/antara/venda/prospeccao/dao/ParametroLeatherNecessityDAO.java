/*
 * Reads and saves a company's leather necessity parameters, looked up by the company code.
 */
package com.belrifen.antara.venda.prospeccao.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.prospeccao.domain.ParametroLeatherNecessity;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ParametroLeatherNecessityDAO {

	@Resource
	private DaoManager dao;
	
	
	/**
	 * Transactional entry point that only delegates to get.
	 */
	@AntaraTransactional
	public ParametroLeatherNecessity getParametrosLeatherNecessity(Empresa empresa) {
		
		ParametroLeatherNecessity load = get(empresa);
		
		return load;
		
	}

	/**
	 * Saves the bean as given and returns the same instance.
	 */
	public ParametroLeatherNecessity save(ParametroLeatherNecessity bean) {
		
		dao.save(bean);
		
		return bean;
		
	}

	/**
	 * Returns the first parameter row found for the company code, or null when there is none. The
	 * company of that row has dao.initialize called on it before the row is returned.
	 */
	public ParametroLeatherNecessity get (Empresa empresa) {
		
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select pln  from ParametroLeatherNecessity pln ");
		
		hql.append(" inner join pln.empresa as empr ");
		
		hql.append(" where  empr.cdEmpresa = ? ");
		
		List<ParametroLeatherNecessity> list = dao.query(hql.toString(), new Object[]{empresa.getCdEmpresa()}, 0, 0, true);
		
		if (list == null || list.isEmpty())
			return null;
		
		ParametroLeatherNecessity result = list.get(0);
		dao.initialize(result.getEmpresa());
		
		return result;
	}

}
