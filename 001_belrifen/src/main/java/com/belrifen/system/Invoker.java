/*
 * Serializable contract for calling a named method on a named service with explicit parameter
 * types and the caller's AntaraContext.
 */
package com.belrifen.system;

import java.io.Serializable;

public interface Invoker extends Serializable {

    Object invoke(String serviceName, String method, Object[] parameters, Class<?>[] parameterTypes, 
    		AntaraContext context) throws Throwable;

}
