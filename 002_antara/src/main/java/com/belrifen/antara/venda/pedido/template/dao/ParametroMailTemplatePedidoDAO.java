/*
 * Reads and writes ParametroMailTemplatePedido rows through DaoManager; findForCompany joins on
 * empresa, selects the row whose company has the given cdEmpresa, and returns null when none
 * matches.
 */
package com.belrifen.antara.venda.pedido.template.dao;

import com.belrifen.antara.venda.pedido.template.domain.ParametroMailTemplatePedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class ParametroMailTemplatePedidoDAO {
	
	@Resource
	private DaoManager dao;

	public void save(ParametroMailTemplatePedido parametroMailTemplatePedido) {
		dao.save(parametroMailTemplatePedido);
	}

	public ParametroMailTemplatePedido findForCompany(Integer cdEmpresa) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ParametroMailTemplatePedido.class);
		criteria.createAlias("empresa", "empr");
		criteria.add(Restrictions.eq("empr.cdEmpresa", cdEmpresa));
		ParametroMailTemplatePedido bean = (ParametroMailTemplatePedido) dao
				.uniqueResultByDetachedCriteria(criteria);
		// Runs only when a row was found: the bean, its company and all five templates are passed
		// to dao.initialize, which covers every association that getTemplate reads from the
		// returned object.
		if(bean != null) {
			dao.initialize(bean);
			dao.initialize(bean.getEmpresa());
			dao.initialize(bean.getTemplatePrePedido());
			dao.initialize(bean.getTemplatePedido());
			dao.initialize(bean.getTemplateExcluiPrePedido());
			dao.initialize(bean.getTemplateExcluiPedido());
			dao.initialize(bean.getTemplateCancelaPedido());
		}
		return bean;
	}

}
