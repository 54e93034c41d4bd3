/*
 * Calls one customizing method on a bean, filling its arguments from a ParameterStack. invoke
 * looks up the public method on the instance whose name equals the metadata's target method, takes
 * values from the stack in the order of that method's parameter types, and passes the bean, the
 * method name and the argument array to the BeanInvoker.
 */
package com.belrifen.antara.system.metadata.bo;

import com.belrifen.antara.system.metadata.domain.BusinessObjectMetadata;
import com.belrifen.antara.system.reflection.BeanInvoker;
import com.belrifen.customization.ParameterStack;

import java.lang.reflect.Method;

import org.apache.commons.lang.ClassUtils;

public class BusinessObjectMetadataMethodCall {

    private final BusinessObjectMetadata metadata;
    private final Object classInstance;
	private final BeanInvoker beanInvoker;

    public BusinessObjectMetadataMethodCall(BusinessObjectMetadata metadata,
            Object classInstance, BeanInvoker beanInvoker) {
        this.metadata = metadata;
        this.classInstance = classInstance;
		this.beanInvoker = beanInvoker;
    }

    public Object invoke(ParameterStack stack) {
        return this.beanInvoker.invoke(classInstance, metadata.getTargetMethod(),
                createParameterArrayForMethod(stack));
    }

    /**
     * Builds one argument per declared parameter, in declaration order; for a method taking
     * (String, int) it asks the stack for a String, then for an Integer.
     */
    private Object[] createParameterArrayForMethod(ParameterStack stack) {
        Method methodToCall = getMethodToCall();
        Class<?>[] paramTypes = methodToCall.getParameterTypes();

        Object[] paramValues = new Object[paramTypes.length];

        for (int i = 0; i < paramTypes.length; i++) {
			Class<?> type = paramTypes[i];

			// Primitive types are swapped for their wrapper, since values held in the Object array
			// are boxed; int is requested as Integer.
			if ( type.isPrimitive() ) {
				type = ClassUtils.primitiveToWrapper(type);
			}

			paramValues[i] = stack.getNextParameterOfType(type);
        }
        return paramValues;
    }

    /**
     * Matches by name only, among public methods including inherited ones, and uses the first
     * match in getMethods order. Throws IllegalArgumentException when no method has that name.
     */
    private Method getMethodToCall() {
        for (Method method : classInstance.getClass().getMethods()) {
            if ( method.getName().equals(metadata.getTargetMethod()) ) {
                return method;
            }
        }

		throw new IllegalArgumentException("No such method " + metadata.getTargetMethod());
	}

}
