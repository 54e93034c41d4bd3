/*
 * Looks up TipoObservacao by id or by a sample instance, on top of GenericDAOHibernate and its
 * Hibernate template.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.TipoObservacao;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Example;

/**
 * Implementacao do DAO da Entidade TipoObservacao.
 */
@AntaraRepository
public class TipoObservacaoDAOImpl
        extends GenericDAOHibernate<TipoObservacao, Integer>
        implements TipoObservacaoDAO {
	/**
	 * Passes the entity class to the generic base, which uses it for its lookups.
	 */
	public TipoObservacaoDAOImpl() {
		super(TipoObservacao.class);
	}

	@Override
	public TipoObservacao get(final Integer id) {
		final TipoObservacao tipoObservacao = super.get(id);

		return tipoObservacao;
	}

	@Override
	public List<TipoObservacao> findByExample(
	        final TipoObservacao tipoObservacao) {

		// The criterion is built from the sample's property values. enableLike compares string
		// properties with like, and ignoreCase makes those comparisons case-insensitive.
		final Example example = Example.create(tipoObservacao);

		example.enableLike();
		example.ignoreCase();

		final DetachedCriteria criteria = DetachedCriteria.forClass(TipoObservacao.class);

		criteria.add(example);

		return this.getHibernateTemplate().findByCriteria(criteria);
	}
}
