/*
 * Service that saves and reads a company's maintenance parameters through the injected DaoManager.
 */
package com.belrifen.antara.industrial.manutencao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.manutencao.domain.ParametroManutencao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class ParametroManutencaoBO {
	
	@Resource
	private DaoManager dao;
	
	public void save(ParametroManutencao parametroManutencao) throws AntaraException {
		dao.save(parametroManutencao);
	}

	/**
	 * Looks up the single ParametroManutencao whose cdEmpresa matches the given company and joins
	 * empresa and tipoOSManutencao in the same query; empresa must not be null, because its code
	 * is read first.
	 */
	public ParametroManutencao getParametroManutencao(Empresa empresa)
			throws AntaraException {
		DetachedCriteria criteria = DetachedCriteria
				.forClass(ParametroManutencao.class);
		criteria.add(Restrictions.eq("cdEmpresa", empresa.getCdEmpresa()));
		criteria.setFetchMode("empresa", FetchMode.JOIN);
		criteria.setFetchMode("tipoOSManutencao", FetchMode.JOIN);

		return (ParametroManutencao) dao.uniqueResultByDetachedCriteria(criteria);
	}
	
}
