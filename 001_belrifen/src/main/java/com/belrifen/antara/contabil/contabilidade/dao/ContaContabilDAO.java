/*
 * Hibernate DAO for ContaContabil keyed by Long. Its operations come from GenericDAOHibernate,
 * which the constructor configures with the entity class.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

@AntaraRepository
public class ContaContabilDAO extends GenericDAOHibernate<ContaContabil, Long> {
	public ContaContabilDAO() {
		super(ContaContabil.class);
	}
}
