package com.belrifen.dao.hibernate;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.orm.hibernate3.SessionFactoryUtils;
import org.springframework.orm.hibernate3.SessionHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Advice of OpenSessionInViewAdvisor: keeps one Hibernate session bound to the thread for the
 * whole call of an @OpenSessionInView method, so lazy associations load after its transactions
 * end. A call made while a session is already bound just joins it. What a call outside a
 * transaction saves is flushed when it returns normally, unless it set FlushMode.MANUAL; a call
 * that throws writes no more.
 */
public class OpenSessionHibernate implements MethodInterceptor {

	private SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	@Override
	public Object invoke(MethodInvocation invocation) throws Throwable {
		// A session is already bound by an outer call or a transaction, so this call joins it
		// instead of opening a second one.
		if (TransactionSynchronizationManager.hasResource(sessionFactory)) {
			return invocation.proceed();
		}
		Session session = SessionFactoryUtils.getSession(sessionFactory, true);
		// AUTO lets queries inside the call see pending changes. The call may switch the session
		// to MANUAL to skip the final flush.
		session.setFlushMode(FlushMode.AUTO);
		TransactionSynchronizationManager.bindResource(sessionFactory, new SessionHolder(session));
		try {
			Object result = invocation.proceed();
			// a call that left the session in FlushMode.MANUAL (the scheduling simulations) wrote what it meant to, as at a commit
			if (session.getFlushMode() != FlushMode.MANUAL) {
				session.flush();
			}
			return result;
		} finally {
			// The session is unbound before it is closed, so the thread never keeps a closed
			// session even if closing fails.
			TransactionSynchronizationManager.unbindResource(sessionFactory);
			SessionFactoryUtils.closeSession(session);
		}
	}
}
