/*
 * Wraps Spring's transaction interceptor to log when a method annotated with AntaraTransactional
 * and not readOnly starts, finishes or fails. Each line names the declaring class, the method and
 * the current thread, so concurrent transactions can be told apart in the logs. Every other
 * invocation, read-only ones included, goes straight to the parent with no logging.
 */
package com.belrifen.dao;

import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Properties;

import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.interceptor.TransactionAttributeSource;
import org.springframework.transaction.interceptor.TransactionInterceptor;

public class LoggingTransactionInterceptor extends TransactionInterceptor {

	private static Logger logger = Logger.getLogger(LoggingTransactionInterceptor.class);

	public LoggingTransactionInterceptor() {
		super();
	}

	public LoggingTransactionInterceptor(PlatformTransactionManager ptm, Properties attributes) {
		super(ptm, attributes);
	}

	public LoggingTransactionInterceptor(PlatformTransactionManager ptm, TransactionAttributeSource tas) {
		super(ptm, tas);
	}

	@Override
	public Object invoke(MethodInvocation invocation) throws Throwable {

		AntaraTransactional antaraTransactional = invocation.getMethod().getAnnotation(AntaraTransactional.class);

		if (antaraTransactional != null && !antaraTransactional.readOnly()) {
			logger.info("<AntaraTransaction> Transaction started in method "
					+ invocation.getMethod().getDeclaringClass().getName() + "." + invocation.getMethod().getName()
					+ ". Current Thread = " + Thread.currentThread().getName());
			try {
				// The parent opens, commits or rolls back the transaction around the call, so the
				// success line is logged only after the commit has returned.
				Object result = super.invoke(invocation);
				logger.info("<AntaraTransaction> Transaction in method "
						+ invocation.getMethod().getDeclaringClass().getName() + "." + invocation.getMethod().getName()
						+ " has finished successfully. Current Thread = " + Thread.currentThread().getName());
				return result;
			} catch (Throwable e) {
				logger.info("<AntaraTransaction> Transaction in method "
						+ invocation.getMethod().getDeclaringClass().getName() + "." + invocation.getMethod().getName()
						+ " has finished with an error (" + e.getMessage() + "). Current Thread = "
						+ Thread.currentThread().getName());
				// Rethrows the same Throwable after logging so callers see the original error; the
				// rollback was already decided inside super.invoke.
				throw e;
			}
		}

		return super.invoke(invocation);
	}

}
