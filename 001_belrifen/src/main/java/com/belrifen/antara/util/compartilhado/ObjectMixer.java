/*
 * Builds a cglib subclass proxy of target's class. Each call except finalize goes to the first
 * object in objects declaring that method, then falls back to target.
 */
package com.belrifen.antara.util.compartilhado;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

public class ObjectMixer 
{
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T> T mix(T target,Object... objects)
	{
		return (T)Enhancer.create(target.getClass(), null, new MethodInterceptor() 
		{
			@Override
			public Object intercept(final Object obj, final Method method, 
				final Object[] args, final MethodProxy methodProxy) throws Throwable 
			{
				if(!method.getName().equals("finalize"))
				{					
					for (Object object : objects)
					{
						try 
						{
							// Only methods declared directly on each object's class match; any
							// lookup or invocation exception moves on to the next object.
							Method declaredMethod = object.getClass().getDeclaredMethod(method.getName(), method.getParameterTypes());
							
							return declaredMethod.invoke(object, args);
							
						} catch (Exception e) 
						{
							// metodo ausente ou falhou neste objeto; tenta o proximo
						}
					}
				
					Method declaredMethod = target.getClass().getDeclaredMethod(method.getName(), method.getParameterTypes());
					
					return declaredMethod.invoke(target, args);
				}
				return null;
			}
		});	
	}
}
