/*
 * Injector that autowires each test instance from the static Spring context while
 * IntegrationTestController has it set; otherwise it returns the test untouched.
 */
package com.belrifen.antara.system.test;

import com.remote.tester.server.Injector;

import org.springframework.context.ApplicationContext;

public class TestInjector implements Injector {

	public static ApplicationContext applicationContext = null;

	@Override
	public Object inject(Object test) {
		if (applicationContext != null) {
			applicationContext.getAutowireCapableBeanFactory().autowireBean(test);
		}
		return test;
	}
}
