/*
 * Data access for TipoMailTemplate through DaoManager. query lists every stored record and
 * findByTipoMail fetches the one for a company and mail type. Both pass each returned record and
 * its Empresa to dao.initialize before handing it back, while save and delete pass straight
 * through.
 */
package com.belrifen.antara.system.template.service;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.system.template.domain.TipoMailTemplate;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TipoMailTemplateDAO {

	@Resource
	private DaoManager dao;

	@SuppressWarnings("unchecked")
	public List<TipoMailTemplate> query(final TipoMailTemplate bean) {

		// Only the bean's runtime class is used, so none of its property values narrow the result;
		// a null bean throws here.
		final List<TipoMailTemplate> findAll = dao.findAll(bean.getClass());
		if (CollectionsUtil.isNotEmpty(findAll)) {
			for (final TipoMailTemplate tipoMailTemplate : findAll) {
				initializeTipoMailTemplate(tipoMailTemplate);
			}
		}
		return findAll;
	}

	private void initializeTipoMailTemplate(final TipoMailTemplate tipoMailTemplate) {
		dao.initialize(tipoMailTemplate);
		dao.initialize(tipoMailTemplate.getEmpresa());
	}

	public void save(final TipoMailTemplate tipoMailTemplate) {
		dao.save(tipoMailTemplate);
	}

	public void delete(final TipoMailTemplate tipoMailTemplate) {
		dao.delete(tipoMailTemplate);
	}
	
	public TipoMailTemplate findByTipoMail(final Empresa empresa, final TipoMailEnum tipoEmail) {
		final List<Object> params = new ArrayList<Object>();
		final StringBuffer hql = new StringBuffer();
		
		hql.append(" select tmt ");
		hql.append(" from TipoMailTemplate as tmt ");
		hql.append(" inner join tmt.empresa empr ");
		
		// Parameters are positional, so params must be added in the same order as the ? markers;
		// empresa must be non-null because getCdEmpresa is called on it.
		hql.append(" where empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		
		hql.append(" and tmt.tipoMailEnum = ? ");
		params.add(tipoEmail);
		
		// When nothing matches, null is returned as it is and initialization is skipped.
		final TipoMailTemplate uniqueResult = (TipoMailTemplate) dao.uniqueResult(hql.toString(), params.toArray());
		
		if (uniqueResult != null) {
			initializeTipoMailTemplate(uniqueResult);
		}
		
		return uniqueResult;
	}
}
