/*
 * Repository built on GenericDAOHibernate for OperacaoMaquinaIntegracao, using Hibernate Criteria
 * instead of HQL strings.
 */
package com.belrifen.antara.industrial.formulacao.dao;

import com.belrifen.antara.industrial.formulacao.domain.OperacaoMaquinaIntegracao;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.support.DataAccessUtils;

@AntaraRepository
public class OperacaoMaquinaIntegracaoSmartanDAO extends GenericDAOHibernate<OperacaoMaquinaIntegracao, Integer> {
	
	public OperacaoMaquinaIntegracaoSmartanDAO() {
		super( OperacaoMaquinaIntegracao.class );
	}
	
	/**
	 * The JOIN fetch mode loads operacaoMaquinaAntara in the same select.
	 * DataAccessUtils.uniqueResult returns null for no match and throws
	 * IncorrectResultSizeDataAccessException when several distinct rows match.
	 */
	public OperacaoMaquinaIntegracao findByCodigoSmartan( Integer codigoSmartan ) {
		final DetachedCriteria criteria = DetachedCriteria.forClass( OperacaoMaquinaIntegracao.class );
		
		criteria.add( Restrictions.eq( "codigoSmartan", codigoSmartan ) );
		criteria.setFetchMode( "operacaoMaquinaAntara", FetchMode.JOIN );
		
		return (OperacaoMaquinaIntegracao) DataAccessUtils.uniqueResult( getHibernateTemplate().findByCriteria( criteria ) );
	}
}
