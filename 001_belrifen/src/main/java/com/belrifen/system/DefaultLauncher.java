/*
 * Runs a service method by name. It fetches the named bean from the Spring bean factory, checks
 * the license, lets the customizer veto the call, invokes the method reflectively, and then hands
 * the arguments and result to the customizer again. Arguments travel as a ParameterStack of (type,
 * value) pairs, and the result is pushed on top with the method's declared return type. Failures
 * are logged with the service and method name, and reflective wrapping is removed so callers see
 * the method's own exception.
 */
package com.belrifen.system;

import com.belrifen.customization.Customizer;
import com.belrifen.customization.ParameterStack;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.system.session.NonExistentSessionException;
import com.belrifen.system.setup.PreStartSetup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.lang.ClassUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

public class DefaultLauncher implements BeanFactoryAware, Invoker {
	
	private BeanFactory beanFactory;
	private LicenseControlMechanism licenseControlMechanism;
	
	@Resource(name = "serviceCustomizer")
	Customizer customizer;
	
    
    public void setBeanFactory(BeanFactory factory) throws BeansException {
        this.beanFactory = factory;
    }
    
    public void setLicenseControlMechanism(LicenseControlMechanism licenseControlMechanism) {
		this.licenseControlMechanism = licenseControlMechanism;
	}
    
    @PostConstruct
	public void afterConstruction() {
		PreStartSetup.applyTo(beanFactory);
	}
    
    @OpenSessionInView
    public Object invoke(String serviceName, String methodName, Object[] params, Class<?>[] paramTypes, 
    		AntaraContext context) throws Throwable {
        try {
            
            final Object bo = this.beanFactory.getBean(serviceName);
            
            ParameterStack stack = createStackFrom(params, paramTypes);
            
            // Both checks must pass. Because of &&, the customizer's before hook is skipped when
            // the license check fails, and either refusal ends in NonExistentSessionException.
            if (this.licenseControlMechanism.checkLicense(serviceName, methodName, context) && 
            		this.customizer.before(serviceName, methodName, stack)) {
            	
            	Object methodResult = MethodUtils.invokeMethod(bo, methodName, params, paramTypes);
            	
            	if (methodResult != null) {
            		// The return type comes from the matching method, so the result is pushed with
            		// its declared type. For example, an Integer returned by a method declared to
            		// return Number is pushed as Number.
            		Method invokedMethod = MethodUtils.getMatchingAccessibleMethod(bo.getClass(), 
            				methodName, paramTypes);
            		stack.push(invokedMethod.getReturnType(), methodResult);
            	}
            	
            	// Errors from the after hook are printed and swallowed, so the method result is
            	// still returned.
            	try {
            		this.customizer.after(serviceName, methodName, stack);
            		
            	} catch (Throwable e) {
            		System.out.println(
            				"Exception ocurred in customizer.after, but was ignored since the transactions have already been commited.");
            		e.printStackTrace();
            	}
            	
            	return methodResult;
            	
            } else {
            	// This is thrown inside the try, so it passes through the last catch below, which
            	// logs it and rethrows it.
            	throw new NonExistentSessionException(context);
            }

        } catch (NoSuchMethodException | IllegalAccessException e) {
            log(serviceName, methodName);

            e.printStackTrace();
            throw e;
        } catch (InvocationTargetException e) {
            log(serviceName, methodName);
            // Unwraps the reflective wrapper so the caller receives the exception that the service
            // method itself threw.
            throw e.getTargetException();
        } catch (Throwable throwable) {
            log(serviceName, methodName);
            throw throwable;
        }
    }

    private void log(String serviceName, String methodName) {
        System.out.println("Method to be executed: " + serviceName + "." + methodName);
    }

    /**
     * params and types must be parallel arrays of the same length. Primitive types are boxed, so
     * int.class becomes Integer.class and the stack holds wrapper types only.
     */
    private ParameterStack createStackFrom(Object[] parameters, Class<?>[] types) {
		ParameterStack stack = new ParameterStack();
		
		for (int i=0; i < parameters.length; i++) {
			Class<?> type = types[i];
			
			if (type.isPrimitive()) {
				type = ClassUtils.primitiveToWrapper(type);
			}
			
			stack.push(type, parameters[i]);
		}
		
		return stack;
	}

}
