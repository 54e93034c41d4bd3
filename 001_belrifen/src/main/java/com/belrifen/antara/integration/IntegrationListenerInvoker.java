/*
 * Finds the listener methods on one target object that carry @BeforeExecution, @AfterExecution or
 * @FinallyExecution, groups them by alias, and calls them by reflection around an intercepted
 * call. The constructor scans the class once. It fills three alias-keyed maps plus the transaction
 * and ignore-exception flags, and beforeCall, afterCall and finallyCall later read those maps.
 * Each listener's parameters are filled by type from the call's arguments. The IntegrationContext
 * is also available, and after and finally methods can receive the call result as well. An
 * exception thrown inside a listener is rethrown to the caller.
 */
package com.belrifen.antara.integration;

import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.cxf.interceptor.Fault;

public class IntegrationListenerInvoker {
	/**
	 * Maps an alias to its methods; the key "*" holds methods that run for every alias.
	 */
	private Map<String, List<Method>> beforeMethods = new HashMap<String, List<Method>>();
	private Map<String, List<Method>> afterMethods = new HashMap<String, List<Method>>();
	private Map<String, List<Method>> finallyMethods = new HashMap<String, List<Method>>();
	
	private Object target;
	
	private boolean inTransaction = false;
	
	private int transactionTimeout;
	
	private boolean shouldIgnoreBeforeExecutionException;
	
	private boolean shouldIgnoreAfterExecutionException;
	
	public IntegrationListenerInvoker(Class<?> listenerClass) {
		try {
			// Requires an accessible no-argument constructor; if instantiation fails, the stack
			// trace is printed, target stays null, and methods are still extracted.
			this.target = listenerClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		extractMethods(listenerClass);
	}
	
	public IntegrationListenerInvoker(Object bean) {
		this.target = bean;
		// A class name containing "$" makes the scan use the superclass, because
		// getDeclaredMethods sees only methods declared on that exact class, not inherited ones.
		if (bean.getClass().getName().contains("$")){
			extractMethods(bean.getClass().getSuperclass());
		} else {
			extractMethods(bean.getClass());
		}
	}
	
	private void extractMethods(Class<?> c) {
		// Each method lands in at most one map: Before takes precedence over After, and After over
		// Finally.
		for (Method method : c.getDeclaredMethods()) {
			if (method.isAnnotationPresent(BeforeExecution.class)) {
				BeforeExecution annotation = method.getAnnotation(BeforeExecution.class);
				String methodAlias = annotation.value();
				shouldIgnoreBeforeExecutionException = annotation.ignoreException();
				ensureMapContainsList(beforeMethods, methodAlias);
				beforeMethods.get(methodAlias).add(method);
				if (method.isAnnotationPresent(AntaraTransactional.class)) {
					inTransaction = true;
					transactionTimeout = method.getAnnotation(AntaraTransactional.class).timeout();
				}				
			} else if (method.isAnnotationPresent(AfterExecution.class)) {
				AfterExecution annotation = method.getAnnotation(AfterExecution.class);
				String methodAlias = annotation.value();
				shouldIgnoreAfterExecutionException = annotation.ignoreException();
				ensureMapContainsList(afterMethods, methodAlias);
				afterMethods.get(methodAlias).add(method);
				if (method.isAnnotationPresent(AntaraTransactional.class)) {
					inTransaction = true;
					transactionTimeout = method.getAnnotation(AntaraTransactional.class).timeout();
				}
			} else if (method.isAnnotationPresent(FinallyExecution.class)) {
				String methodAlias = method.getAnnotation(FinallyExecution.class).value();
				ensureMapContainsList(finallyMethods, methodAlias);
				finallyMethods.get(methodAlias).add(method);				
			}
		}
	}

	private void ensureMapContainsList(Map<String, List<Method>> methods, String methodAlias) {
		if (! methods.containsKey(methodAlias)){
			methods.put(methodAlias, new ArrayList<Method>());
		}
	}
	
	public void beforeCall(String methodAlias, IntegrationContext context, Object[] paramsArray) throws Throwable {
		if (!beforeMethods.containsKey(methodAlias) && !beforeMethods.containsKey("*")){
			return;
		}
		// This is a mutable copy, so matched arguments can be removed from it. The copy is shared
		// by all listeners in the loop, so an argument taken by one before method is no longer
		// offered to the next.
		List<Object> params = new ArrayList<Object>(Arrays.asList(paramsArray));
		List<Method> allBeforeMethods = new ArrayList<Method>();
		// Here wildcard listeners run before alias-specific ones; methodCall uses the reverse
		// order.
		if (beforeMethods.containsKey("*")) {			
			allBeforeMethods.addAll(beforeMethods.get("*"));
		}
		if (beforeMethods.containsKey(methodAlias)) {
			allBeforeMethods.addAll(beforeMethods.get(methodAlias));
		}
		for (Method before : allBeforeMethods) {
			Object[] parameters = new Object[before.getParameterTypes().length];
			int parameterPosition = 0;
			// Example: a listener (IntegrationContext ctx, String s) with call arguments [42, "x"]
			// gets ctx, then skips 42 and takes "x", removing it from the list.
			paramLoop: for (Class<?> parameterClass : before.getParameterTypes()) {
				if (parameterClass.isAssignableFrom(IntegrationContext.class)) {
					parameters[parameterPosition++] = context;
					continue;
				}
				Iterator<Object> it = params.iterator();
				while (it.hasNext()) {
					Object object = it.next();
					if (parameterClass.isAssignableFrom(object.getClass())) {
						parameters[parameterPosition++] = object;
						it.remove();
						continue paramLoop;
					}
				}
			}	
			// If no argument can fill some parameter, the count falls short and a RuntimeException
			// is thrown before anything is invoked.
			if (parameterPosition != parameters.length) {
				throw new RuntimeException("Error, no enough parameters");
			}
			try {
				before.invoke(target, parameters);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// Unwraps the listener's own exception so callers see it directly.
				throw e.getTargetException();
			}
		}
	}

	public void afterCall(String methodAlias, IntegrationContext context, Object[] paramsArray, Object result) throws Throwable {
		methodCall(methodAlias, context, paramsArray, result, afterMethods);
	}

	public void finallyCall(String methodAlias, IntegrationContext context, Object[] paramsArray, Object result) throws Throwable {
		methodCall(methodAlias, context, paramsArray, result, finallyMethods);
	}
	
	private void methodCall(String methodAlias, IntegrationContext context, Object[] paramsArray, Object result, Map<String, List<Method>> methods) throws Throwable {
		if (!methods.containsKey(methodAlias) && !methods.containsKey("*")){
			return;
		}
		List<Object> params = new ArrayList<Object>(Arrays.asList(paramsArray));
		List<Method> allMethods = new ArrayList<Method>();
		if (methods.containsKey(methodAlias)) {			
			allMethods.addAll(methods.get(methodAlias));
		}
		if (methods.containsKey("*")) {			
			allMethods.addAll(methods.get("*"));
		}
		for (Method method : allMethods) {
			Object[] parameters = new Object[method.getParameterTypes().length];
			int parameterPosition = 0;
			paramLoop: for (Class<?> parameterClass : method.getParameterTypes()) {
				if (parameterClass.isAssignableFrom(IntegrationContext.class)){
					parameters[parameterPosition++] = context;
				} else if (parameterHasAnnotation(method.getParameterAnnotations()[parameterPosition], Return.class)) {
					parameters[parameterPosition++] = result;
				} else {
					Iterator<Object> it = params.iterator();
					while (it.hasNext()) {
						Object object = it.next();
						if (parameterClass.isAssignableFrom(object.getClass())) {
							parameters[parameterPosition++] = object;
							it.remove();
							continue paramLoop;
						}
					}
					// no matching call parameter: fall back to the result, null when the target
					// returned null, is void or threw
					if (result == null || parameterClass.isAssignableFrom(result.getClass())) {
						parameters[parameterPosition++] = result;
					}
				}
			}
			if (parameterPosition != parameters.length) {
				throw new RuntimeException("Error, no enough parameters");
			}
			try {
				method.invoke(target, parameters);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// A CXF Fault from an after or finally listener is replaced by a SystemException
				// built from a message-bundle key; other exceptions pass through unwrapped.
				if(e.getTargetException() instanceof Fault) {
					e.printStackTrace();
					throw new SystemException(DefaultMessages.get("SERVIDOR_DE_INTEGRACAO_NAO_DISPONIVEL"));
				} else {
					throw e.getTargetException();
				}
			}
		}
	}

	private boolean parameterHasAnnotation(Annotation[] annotations, Class<Return> annotation) {
		for (Annotation parameterAnnotation : annotations) {
			if (annotation.isAssignableFrom(parameterAnnotation.annotationType())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * These are per-invoker flags, which IntegrationListenerInvokerContainer merges across
	 * invokers.
	 */
	public boolean shouldRunInTransaction() {
		return inTransaction;
	}
	
	
	public int getTransactionTimeout() {
		return transactionTimeout;
	}

	public boolean shouldIgnoreBeforeExecutionException() {
		return this.shouldIgnoreBeforeExecutionException;
	}

	public boolean shouldIgnoreAfterExecutionException() {
		return this.shouldIgnoreAfterExecutionException;
	}
	
}
