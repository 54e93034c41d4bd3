/*
 * Ends the request path by calling a service method through reflection. It loads the service class
 * named in the request, fetches the Spring bean of that type, and invokes the named method with
 * the given parameter types. The return value is wrapped as a success response.
 */
package com.belrifen.antara.system.layer;

import com.belrifen.antara.system.Layer;
import com.belrifen.antara.system.Response;
import com.belrifen.system.InvokerRequest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.annotation.Resource;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * Classe que representa a camada de negocio do Antara.
 */
public class BusinessLayer implements Layer, BeanFactoryAware {

	@Resource
	private BeanFactory beanFactory;

	@Override
	public Response post(InvokerRequest request) throws Throwable {
		Response result;
		try {
			Class<?> serviceClass = Class.forName(request.getServiceName());
			Object bean = beanFactory.getBean(serviceClass);
			Method method = serviceClass.getMethod(request.getMethodName(), request.getParamTypes());
			Object returnValue = method.invoke(bean, request.getParams());
			result = Response.successResponse(returnValue);
		} catch (InvocationTargetException e) {
			// Rethrowing the cause passes on the service's own exception instead of the reflection
			// wrapper. Lookup failures, such as an unknown class, bean or method, propagate as
			// they are.
			throw e.getCause();
		}
		return result;
	}

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;
	}

}
