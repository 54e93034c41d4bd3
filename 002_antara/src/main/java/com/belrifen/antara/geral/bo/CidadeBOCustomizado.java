/*
 * Business checks and hooks for saving a city. A name-uniqueness check within a federative unit
 * throws BusinessRuleException on a clash. A save method writes through DaoManager, skipping any
 * other validation, and an after hook only logs to the console.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class CidadeBOCustomizado {

	@Resource
	private DaoManager dao;

	public boolean verificaUnicidadeNome(Cidade cidade) {

		// Counts cities with the same nmCidade and unidadeFederativa. For a new city (idCidade
		// null) any match counts; for an existing one its own row is excluded.
		DetachedCriteria criteria = DetachedCriteria.forClass(Cidade.class);
		criteria.setProjection(Projections.count("idCidade"));
		criteria.add(Restrictions.eq("nmCidade", cidade.getNmCidade()));
		criteria.add(Restrictions.eq("unidadeFederativa", cidade.getUnidadeFederativa()));
		if (cidade.getIdCidade() != null)
			criteria.add(Restrictions.ne("idCidade", cidade.getIdCidade()));

		Long count = (Long) dao.uniqueResultByDetachedCriteria(criteria);

		// A count of 1 or more throws instead of returning false, so true is the only value
		// returned.
		if (count > 0) {
			throw new BusinessRuleException("Alerta Customizado:\nJa existe cidade com esse nome nessa uf");
		}
		
		return true;

	}

	/**
	 * Persists directly through dao.save and always returns false.
	 */
	public boolean salvarSemValidacaoPadrao(Cidade cidade) {
		dao.save(cidade);
		return false;
	}

	public void after(Cidade cidade) {
		System.out.println("Executando after...");
	}
}
