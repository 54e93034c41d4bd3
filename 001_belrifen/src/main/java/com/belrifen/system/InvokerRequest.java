/*
 * Carries one remote service call as a serializable value. It holds which service and method to
 * invoke, the arguments with their declared parameter types for picking the overload, and the
 * caller's context.
 */
package com.belrifen.system;

import java.io.Serializable;

/**
 * Pedido de execucao de um metodo de servico enviado pelo cliente (zipado) ao servidor.
 */
public class InvokerRequest implements Serializable {
	private static final long serialVersionUID = -3489214772630531455L;

	private String serviceName;
	private String methodName;
	/**
	 * params and paramTypes are read by position, so entry i of each describes the same argument.
	 */
	private Object[] params;
	private Class<?>[] paramTypes;
	private AntaraContext context;

	public InvokerRequest(String serviceName, String methodName, Object[] params, Class<?>[] paramTypes,
			AntaraContext context) {
		this.serviceName = serviceName;
		this.methodName = methodName;
		this.params = params;
		this.paramTypes = paramTypes;
		this.context = context;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getMethodName() {
		return methodName;
	}

	public Object[] getParams() {
		return params;
	}

	public Class<?>[] getParamTypes() {
		return paramTypes;
	}

	public AntaraContext getContext() {
		return context;
	}
}
