/*
 * Aspect whose around advice logs, runs the intercepted call under AntaraTransactional with
 * REQUIRED propagation, logs again and hands back the call's result.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.transactional.annotation.AntaraTransactional;

import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.transaction.annotation.Propagation;

@Aspect
public class InformeAbertoInterceptor {
	private Logger logger = Logger.getLogger(this.getClass());

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public Object around(ProceedingJoinPoint pjp) throws Throwable {
		logger.info("Intercepting InformeAbertoBO");
		// If proceed throws, the exception propagates and the second log line is not written.
		Object result = pjp.proceed();
		logger.info("Transaction finished");
		return result;
	}
}
