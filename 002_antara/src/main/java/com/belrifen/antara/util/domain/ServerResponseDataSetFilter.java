/*
 * Holds the search criteria for recorded server responses as a JavaBean whose setters announce
 * each change to registered PropertyChangeListeners. Each setter keeps the previous value, stores
 * the new one and then fires an event named after the field, so listeners receive both values.
 * PropertyChangeSupport does not fire the event when the old and new values are equal and not
 * null. The user name and company code used by the query are not stored here. They are read
 * through the user and company objects, so they change only when those objects are replaced. The
 * two timestamps bound a request-time range.
 */
package com.belrifen.antara.util.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDateTime;

public class ServerResponseDataSetFilter implements Serializable {

    private String serviceName;
    private String methodName;
    private UsuarioAntara usuarioAntara;
    private Empresa contextCompany;
    private String contextLanguage;
    private String contextSessionId;
    private String contextVersion;

    /**
     * Lower and upper ends of the request-time range. The query calls toDate() on both without a
     * null check, so both must be set before querying.
     */
    private LocalDateTime initialRequestTimeStamp;
    private LocalDateTime finalRequestTimeStamp;

    /**
     * Every setter uses this one instance. It is created with this filter as the event source, so
     * listeners get this filter back from getSource().
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        String oldValue = this.serviceName;
        this.serviceName = serviceName;
        changeSupport.firePropertyChange("serviceName", oldValue, serviceName);
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        String oldValue = this.methodName;
        this.methodName = methodName;
        changeSupport.firePropertyChange("methodName", oldValue, methodName);
    }

    /**
     * Derived from the user object and null when no user is set. No event is fired under this
     * name, so listeners must watch usuarioAntara instead.
     */
    public String getContextUsername() {
        return getUsuarioAntara() == null ? null : getUsuarioAntara().getNmUsuario();
    }

    /**
     * Derived from the company object and null when no company is set. Changes arrive only as
     * contextCompany events.
     */
    public Integer getContextCompanyCode() {
        return getContextCompany() == null ? null : getContextCompany().getCdEmpresa();
    }

    public String getContextLanguage() {
        return contextLanguage;
    }

    public void setContextLanguage(String contextLanguage) {
        String oldValue = this.contextLanguage;
        this.contextLanguage = contextLanguage;
        changeSupport.firePropertyChange("contextLanguage", oldValue, contextLanguage);
    }

    public String getContextSessionId() {
        return contextSessionId;
    }

    public void setContextSessionId(String contextSessionId) {
        String oldValue = this.contextSessionId;
        this.contextSessionId = contextSessionId;
        changeSupport.firePropertyChange("contextSessionId", oldValue, contextSessionId);
    }

    public String getContextVersion() {
        return contextVersion;
    }

    public void setContextVersion(String contextVersion) {
        String oldValue = this.contextVersion;
        this.contextVersion = contextVersion;
        changeSupport.firePropertyChange("contextVersion", oldValue, contextVersion);
    }

    public Empresa getContextCompany() {
        return contextCompany;
    }

    public void setContextCompany(Empresa contextCompany) {
        Empresa oldValue = this.contextCompany;
        this.contextCompany = contextCompany;
        changeSupport.firePropertyChange("contextCompany", oldValue, contextCompany);
    }

    public LocalDateTime getInitialRequestTimeStamp() {
        return initialRequestTimeStamp;
    }

    public void setInitialRequestTimeStamp(LocalDateTime initialRequestTimeStamp) {
        LocalDateTime oldValue = this.initialRequestTimeStamp;
        this.initialRequestTimeStamp = initialRequestTimeStamp;
        changeSupport.firePropertyChange("initialRequestTimeStamp", oldValue, initialRequestTimeStamp);
    }

    public LocalDateTime getFinalRequestTimeStamp() {
        return finalRequestTimeStamp;
    }

    public void setFinalRequestTimeStamp(LocalDateTime finalRequestTimeStamp) {
        LocalDateTime oldValue = this.finalRequestTimeStamp;
        this.finalRequestTimeStamp = finalRequestTimeStamp;
        changeSupport.firePropertyChange("finalRequestTimeStamp", oldValue, finalRequestTimeStamp);
    }

    public UsuarioAntara getUsuarioAntara() {
        return usuarioAntara;
    }

    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        UsuarioAntara oldValue = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
    }
}
