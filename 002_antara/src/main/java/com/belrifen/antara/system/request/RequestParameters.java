/*
 * Request fields bound by Spring for the controller's POST handler. The controller reads the
 * service, method and attributes directly. The user, company code, locale name and session id
 * reach it only through getAntaraContext, which builds a new AntaraContext on each call.
 */
package com.belrifen.antara.system.request;

import com.belrifen.system.AntaraContext;

public class RequestParameters {
    private String serviceName;
    private String methodName;
    private String sessionId;
    private String localeName;
    private Integer cdEmpresaLogada;
    private String userName;
    /**
     * Raw JSON text, which the controller parses with Gson into the target method's first
     * parameter type.
     */
    private String attributes;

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

    public String getLocaleName() {
        return localeName;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }

    public void setCdEmpresaLogada(Integer cdEmpresaLogada) {
        this.cdEmpresaLogada = cdEmpresaLogada;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAttributes() {
        return attributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public AntaraContext getAntaraContext() {
        // Any field the client did not send stays null and is passed to the context as null. The
        // last three constructor arguments are always null and the fourth is always false.
        return new AntaraContext(this.userName, this.cdEmpresaLogada, this.localeName, false, this.sessionId, null, null, null);
    }
}
