/*
 * Registers each configured listener with the IntegrationInterceptor when Spring finishes setting
 * properties, using the name from the listener's Integration annotation. An entry may be a class
 * name given as a String or an instance that is already built; each is wrapped in an
 * IntegrationListenerInvoker. Both setters have to run before afterPropertiesSet.
 */
package com.belrifen.antara.integration;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.InitializingBean;

public class IntegrationConfiguration implements InitializingBean {

	private List<Object> listeners = new ArrayList<Object>();

	private IntegrationInterceptor integrationInterceptor;

	public void setIntegrationInterceptor(IntegrationInterceptor integrationInterceptor) {
		this.integrationInterceptor = integrationInterceptor;
	}

	public void setListeners(List<Object> listeners) {
		// Replaces the default empty list; with no listeners set, afterPropertiesSet registers
		// nothing.
		this.listeners = listeners;
	}

	public void afterPropertiesSet() throws Exception {

		for (Object listener : listeners) {

			if (listener instanceof String) {

				// An unknown class name throws ClassNotFoundException, which afterPropertiesSet
				// passes on.
				Class<?> listenerClass = Class.forName((String) listener);

				// getAnnotation returns null when the class has no Integration annotation, and the
				// call to value() then throws NullPointerException.
				String integrationName = listenerClass.getAnnotation(Integration.class).value();

				integrationInterceptor.addListener(integrationName, new IntegrationListenerInvoker(listenerClass));

			} else {

				String integrationName = listener.getClass().getAnnotation(Integration.class).value();

				integrationInterceptor.addListener(integrationName, new IntegrationListenerInvoker(listener));
			}
		}
	}
}
