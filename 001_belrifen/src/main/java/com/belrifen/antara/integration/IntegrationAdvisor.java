/*
 * Spring AOP advisor that applies the injected IntegrationInterceptor to each method carrying
 * IntegrationPoint. The pointcut looks only at the method's own annotation and ignores the target
 * class. getAdvice returns whatever interceptor the setter supplied, so it is null until the
 * interceptor is set.
 */
package com.belrifen.antara.integration;

import java.lang.reflect.Method;

import org.aopalliance.aop.Advice;
import org.springframework.aop.Pointcut;
import org.springframework.aop.support.AbstractPointcutAdvisor;
import org.springframework.aop.support.StaticMethodMatcherPointcut;

public class IntegrationAdvisor extends AbstractPointcutAdvisor {

	private Pointcut pointcut = new IntegrationPoincut();

	private IntegrationInterceptor integrationInterceptor;

	public void setIntegrationInterceptor(IntegrationInterceptor integrationInterceptor) {
		this.integrationInterceptor = integrationInterceptor;
	}

	@Override
	public Pointcut getPointcut() {
		return pointcut;
	}

	@Override
	public Advice getAdvice() {
		return integrationInterceptor;
	}

	private class IntegrationPoincut extends StaticMethodMatcherPointcut implements Pointcut {

		@SuppressWarnings("rawtypes")
		public boolean matches(Method method, Class targetClass) {
			// isAnnotationPresent checks the method object it is given, so the annotation has to
			// be on that method for the match to succeed.
			return method.isAnnotationPresent(IntegrationPoint.class);
		}
	}
}
