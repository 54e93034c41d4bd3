/*
 * Reads one company's weight-loss parameter row through the generic Hibernate DAO. It fetch-joins
 * the company and the scrap-article entries with their article and product, then initializes each
 * price-unit entry and its unit of measure before returning.
 */
package com.belrifen.antara.industrial.ordemproducao.dao.impl;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.dao.ParametroQuebraPesoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroQuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.UnidadeMedidaParametroQuebraPeso;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.support.DataAccessUtils;

@AntaraRepository
public class ParametroQuebraPesoDAOImpl 
	  extends GenericDAOHibernate<ParametroQuebraPeso, Integer>
  implements ParametroQuebraPesoDAO {
	
	public ParametroQuebraPesoDAOImpl() {
		super(ParametroQuebraPeso.class);
	}
	
	@Override
	public ParametroQuebraPeso getParametroQuebraPeso( Empresa empresa) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ParametroQuebraPeso.class);
		
		criteria.add(Restrictions.eq("empresa", empresa));
		criteria.setFetchMode("empresa", FetchMode.JOIN);
		
		criteria.setFetchMode("artigosAparas", FetchMode.JOIN);
		criteria.setFetchMode("artigosAparas.artigo", FetchMode.JOIN);
		criteria.setFetchMode("artigosAparas.produto", FetchMode.JOIN);
		
		criteria.setFetchMode("unidadesMedidasPrecoCouro", FetchMode.DEFAULT);
		criteria.setFetchMode("unidadesMedidasPrecoCouro.unidadeMedida", FetchMode.DEFAULT);
		
		// Joining the scrap-article collection can repeat the root row once per entry. Spring's
		// DataAccessUtils.uniqueResult accepts that because the repeats are the same instance,
		// returns null on no rows, and throws only when distinct rows come back.
		ParametroQuebraPeso result =(ParametroQuebraPeso) DataAccessUtils.uniqueResult(getHibernateTemplate().findByCriteria(criteria));
		
		// The price-unit collection is left to its mapped fetch mode above, so it is loaded here
		// only when a row exists.
		if (result != null) {
			initialize(result.getUnidadesMedidasPrecoCouro());

			for (UnidadeMedidaParametroQuebraPeso unidadeMedidaParametroQuebraPeso : result.getUnidadesMedidasPrecoCouro()) {
				initialize(unidadeMedidaParametroQuebraPeso);
				initialize(unidadeMedidaParametroQuebraPeso.getUnidadeMedida());
			}
		}
		
		return result;
	}
}
