/*
 * Holds a contract parameter record tied to an Empresa: an identifier, a single string flag kept
 * in dmControlaNrContrado, the owning company and audit stamp fields. Each setter saves the old
 * value, assigns the new one and then fires a property change event through one shared
 * PropertyChangeSupport, so bound listeners learn of every edit.
 */
package com.belrifen.antara.venda.contrato.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroContratoVenda implements Serializable {
    private Integer idParametroContratoVenda;
    private String dmControlaNrContrado;
    private Empresa empresa;
    private String usuarioStamp;
    private Date dataStamp;
    
    /**
     * This object is the event source. Equal non-null old and new values produce no event, while
     * null over null still fires.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdParametroContratoVenda() {
        return idParametroContratoVenda;
    }

    public void setIdParametroContratoVenda(Integer idParametroContratoVenda) {
        Object oldValue = this.idParametroContratoVenda;
        this.idParametroContratoVenda = idParametroContratoVenda;
        changeSupport.firePropertyChange("idParametroContratoVenda", oldValue, idParametroContratoVenda);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getDmControlaNrContrado() {
        return dmControlaNrContrado;
    }

    /**
     * The property name in the event matches the field spelling exactly, so listeners must filter
     * on "dmControlaNrContrado" as written.
     */
    public void setDmControlaNrContrado(String dmControlaNrContrado) {
        Object oldValue = this.dmControlaNrContrado;
        this.dmControlaNrContrado = dmControlaNrContrado;
        changeSupport.firePropertyChange("dmControlaNrContrado", oldValue, dmControlaNrContrado);
    }

    public Empresa getEmpresa(){
        return empresa;
    }

    /**
     * Fires under the name "empresa". The Empresa reference is stored as given, so later changes
     * made inside that Empresa object are not reported here.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

}
