/*
 * Contract for calling a named method on a given bean with arguments.
 */
package com.belrifen.antara.system.reflection;

public interface BeanInvoker {
    Object invoke(Object serviceBean, String methodName, Object... parameters);
}
