/*
 * Passes each call on a CGLIB business-object proxy to an Invoker, along with the business-object
 * name and a context built from GlobalSession. On serialization the interceptor itself is written,
 * and readResolve builds a new proxy from it.
 */
package com.belrifen.cglib;

import com.belrifen.system.Invoker;
import com.belrifen.system.SystemProperties;

import java.io.Serializable;
import java.lang.reflect.Method;

import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

@SuppressWarnings({ 
    "unchecked", "rawtypes" 
}) 
public class BusinessInterceptor implements MethodInterceptor, Serializable {
	
	private String boName;
	
	private Class<?> boClass;
	
	private Invoker invoker;

	public BusinessInterceptor(String boName, Class<?> boClass) {
		this();
		this.boName = boName;
		this.boClass = boClass;
	}
	
	public BusinessInterceptor() {
		// If the configured class is missing or cannot be created, the error is printed and the
		// Hessian invoker is used.
		String className = SystemProperties.getProperty("invoker.class", "com.belrifen.cglib.HessianLauncherBoInvoker");
		try {
			invoker = (Invoker) Class.forName(className).newInstance();
		} catch(Throwable e) {
			e.printStackTrace();
			invoker = new HessianLauncherBoInvoker();
		}
	}

	@Override
	public Object intercept(Object obj, Method method, Object[] args, MethodProxy methodProxy) throws Throwable {
		// When serialization calls writeReplace on the proxy, this interceptor is returned and
		// written in the proxy's place.
		if("writeReplace".equals(method.getName())) {
			return this;
		}
		// A call to finalize returns null and never reaches the invoker.
		if (!method.getName().equals("finalize")){
			return invoker.invoke(boName, method.getName(), args, method.getParameterTypes(), GlobalSession.createContext());
		}
		return null;
	}

	private Object readResolve() {
		return Enhancer.create(boClass, new Class[]{WriteReplace.class, Serializable.class}, this);
	}
}
