/*
 * Surrounds each integration-point call with the listeners registered under its IntegrationPoint
 * value. With no listeners, the call simply proceeds. Otherwise execute runs every before hook,
 * then the call, then every after hook, optionally inside a programmatic transaction. Finally
 * hooks run in both outcomes and receive the result, which is null if the call produced none. A
 * new IntegrationContext is made for each call and carries data between that call's hooks.
 */
package com.belrifen.antara.integration;

import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.Map;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class IntegrationInterceptor implements MethodInterceptor {

	/**
	 * Maps an integration name to its listeners; addListener fills it during configuration.
	 */
	private Map<String, IntegrationListenerInvokerContainer> listeners = new HashMap<String, IntegrationListenerInvokerContainer>();
	
	private PlatformTransactionManager transactionManager;


	public Object invoke(MethodInvocation method) throws Throwable {

		// Only methods annotated with IntegrationPoint reach this interceptor through the
		// advisor's pointcut, so integrationPoint is expected to be non-null.
		IntegrationPoint integrationPoint = method.getMethod().getAnnotation(IntegrationPoint.class);

		String integrationName = integrationPoint.value();

		IntegrationListenerInvokerContainer invokers = listeners.get(integrationName);

		IntegrationContext context = new IntegrationContext();

		// If proceed or a hook throws, result stays null, and the finally hooks receive null.
		Object result = null;
		try {
			if (invokers != null)
			{
				
				if (invokers.isInTransaction())
				{
					AntaraTransactional annotation = method.getMethod().getAnnotation(AntaraTransactional.class);

					DefaultTransactionDefinition def = new DefaultTransactionDefinition();
					
					// Without AntaraTransactional, propagation is REQUIRED and the container
					// supplies the timeout; with the annotation, its propagation, isolation,
					// timeout and read-only settings are used instead.
					if (annotation == null) { 
					
						def.setName("IntegrationInterceptor.invoke");
						def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
						def.setTimeout(invokers.getTransactionTimeout());
					
					} else {
						
						def.setName("IntegrationInterceptor.invoke");
						def.setPropagationBehavior(annotation.propagation().value());
						def.setIsolationLevel(annotation.isolation().value());
						def.setTimeout(annotation.timeout());
						def.setReadOnly(annotation.readOnly());
					}

					TransactionStatus status = transactionManager.getTransaction(def);
					
					try {
						
						result = execute(method, integrationPoint, invokers, context);

						// The commit happens only after the before hooks, the call and the after
						// hooks have all completed without an exception.
						transactionManager.commit(status);

						
					} catch (Exception ex) { 

						
						// The transaction is rolled back and the exception is rethrown, so the
						// outer finally still runs the finally hooks.
						transactionManager.rollback(status);
						
						throw ex;
					}

				} else {
					
					result = execute(method, integrationPoint, invokers, context);
				}
			
			} else {

				result = method.proceed();
			}
			
		} finally {

			if (invokers != null)
			{
				// A failure in one listener's finallyCall is printed and swallowed, so the
				// remaining listeners still run and the call's result or exception is left
				// unchanged.
				for (IntegrationListenerInvoker integrationListenerInvoker : invokers) {

					try {
						integrationListenerInvoker.finallyCall(integrationPoint.methodAlias(), context, method.getArguments(), result);   
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}    			
			}
		}

		return result;
	}

	private Object execute(MethodInvocation method, IntegrationPoint integrationPoint,
			IntegrationListenerInvokerContainer invokers, IntegrationContext context) throws Throwable {
		
		try {
			for (IntegrationListenerInvoker integrationListenerInvoker : invokers) {

				// A throw here skips the before hooks of the remaining listeners. When the
				// container says to ignore it, the throw is printed and the call still proceeds.
				integrationListenerInvoker.beforeCall(integrationPoint.methodAlias(), context, method.getArguments());   
			}    				

		} catch (Throwable t) {

			if (!invokers.shouldIgnoreBeforeExecutionException()) {

				throw t;
			} 

			t.printStackTrace(); 
		}

		// The target runs exactly once, and only after all the before hooks.
		Object result = method.proceed();  

		try {

			for (IntegrationListenerInvoker integrationListenerInvoker : invokers) {

				integrationListenerInvoker.afterCall(integrationPoint.methodAlias(), context, method.getArguments(), result);   
			}         			
		} catch (Throwable t) {

			// A throw from an after hook propagates unless the container ignores it; when ignored,
			// result is still returned.
			if (!invokers.shouldIgnoreAfterExecutionException()) {

				throw t;
			}

			t.printStackTrace();
		}
		
		return result;
	}

	public void addListener(String name, IntegrationListenerInvoker listener) {
		if (!listeners.containsKey(name))
		{
			// The container for a name is created the first time a listener is added under that
			// name, and later listeners with the same name are appended to it.
			listeners.put(name, new IntegrationListenerInvokerContainer());
		}
		
		listeners.get(name).add(listener);
	}

	public void setTransactionManager(PlatformTransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}
}
