/*
 * Holds the service name, method name and context of the request handled on the current thread.
 * createRequest builds a new instance and stores it in a ThreadLocal, replacing any earlier one
 * for that thread. getCurrentRequest reads it back and returns null on a thread where
 * createRequest has not run.
 */
package com.belrifen.antara.system.request;

import com.belrifen.system.AntaraContext;

import java.io.Serializable;

public class HttpRequest implements Serializable {
    /**
     * The field is static, but ThreadLocal gives each thread its own slot. A value stays in place
     * until createRequest runs again on the same thread.
     */
    private static ThreadLocal<HttpRequest> instace = new ThreadLocal<>();

    private String serviceName;
    private String methodName;
    private AntaraContext context;

    public static HttpRequest getCurrentRequest() {
        return instace.get();
    }

    /**
     * The object is registered for the thread before it is returned, so code the caller runs
     * afterwards on this thread can reach it through getCurrentRequest.
     */
    public static HttpRequest createRequest(String serviceName, String methodName, AntaraContext context) {
        HttpRequest androidRequest = new HttpRequest();
        androidRequest.setServiceName(serviceName);
        androidRequest.setMethodName(methodName);
        androidRequest.setContext(context);
        instace.set(androidRequest);
        return androidRequest;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }


    public AntaraContext getContext() {
        return context;
    }

    public void setContext(AntaraContext context) {
        this.context = context;
    }
}
