package com.belrifen.dao.hibernate;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.dao.support.DaoSupport;
import org.springframework.orm.hibernate3.SessionFactoryUtils;

/**
 * Spring's HibernateDaoSupport with an AntaraHibernateTemplate: the base of the DAO beans, which
 * get the session factory bean through setSessionFactory.
 */
public abstract class AntaraHibernateDaoSupport extends DaoSupport {

	private AntaraHibernateTemplate hibernateTemplate;

	public void setSessionFactory(SessionFactory sessionFactory) {
		// Rebuilt only for a different factory, so setting the same one again keeps the template
		// and its settings.
		if (hibernateTemplate == null || sessionFactory != hibernateTemplate.getSessionFactory()) {
			hibernateTemplate = new AntaraHibernateTemplate(sessionFactory);
		}
	}

	public SessionFactory getSessionFactory() {
		// Null until setSessionFactory has been called.
		return hibernateTemplate != null ? hibernateTemplate.getSessionFactory() : null;
	}

	public AntaraHibernateTemplate getHibernateTemplate() {
		return hibernateTemplate;
	}

	@Override
	protected final void checkDaoConfig() {
		if (hibernateTemplate == null) {
			throw new IllegalArgumentException("'sessionFactory' is required");
		}
	}

	/**
	 * The session of the current transaction, or a new one when there is none.
	 */
	protected final Session getSession() {
		// When no session is bound, the new one is not tied to a transaction and the caller must
		// release it.
		return SessionFactoryUtils.getSession(getSessionFactory(), true);
	}
}
