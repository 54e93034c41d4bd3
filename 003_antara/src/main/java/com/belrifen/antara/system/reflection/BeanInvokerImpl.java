/*
 * Delegates each call to a new MethodCaller wrapped around the bean, so no lookup state is kept
 * between calls.
 */
package com.belrifen.antara.system.reflection;

import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class BeanInvokerImpl implements BeanInvoker{

    @Override
    public Object invoke(Object bean, String methodName, Object... parameters) {
        final MethodCaller methodCaller = new MethodCaller(bean);
        return methodCaller.invoke(methodName, parameters);
    }
}
