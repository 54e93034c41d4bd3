/*
 * Holds a Caracteristica bound to an Empresa as a serializable bean, plus user and date audit
 * stamps. Each setter captures the old value, assigns the new one, then fires an event named after
 * the field through the shared PropertyChangeSupport. Listeners added with
 * addPropertyChangeListener therefore track every edit, including the stamps.
 */
package com.belrifen.antara.venda.pedido.analise.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class CaracteristicaAnaliseCritica implements Serializable{
    /**
     * Identity of the record. Its setter fires events under the property name
     * idItemAnaliseCriticaDetalhe.
     */
    private Integer idItemAnaliseCriticaDetalhe;
    private Caracteristica caracteristica;
    private Empresa empresa;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Unlike in the other beans, this support object has its own getter and setter, so listeners
     * live in whichever support object is current.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemAnaliseCriticaDetalhe() {
        return idItemAnaliseCriticaDetalhe;
    }

    public void setIdItemAnaliseCriticaDetalhe(Integer idItemAnaliseCriticaDetalhe) {
        // The old value is captured before assignment so the event carries both sides. An equal
        // non-null value produces no event.
        Object oldValue = this.idItemAnaliseCriticaDetalhe;
        this.idItemAnaliseCriticaDetalhe = idItemAnaliseCriticaDetalhe;
        changeSupport.firePropertyChange("idItemAnaliseCriticaDetalhe",oldValue,idItemAnaliseCriticaDetalhe);
    }

    public Caracteristica getCaracteristica() {
        return caracteristica;
    }

    public void setCaracteristica(Caracteristica caracteristica) {
        Object oldValue = this.caracteristica;
        this.caracteristica = caracteristica;
        changeSupport.firePropertyChange("caracteristica",oldValue,caracteristica);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
    }

    /**
     * Returns the live support object, so callers can add listeners to it or fire events on it
     * directly.
     */
    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Swaps in a new support object without copying listeners from the old one. The event is then
     * fired through the new object, so only listeners already registered on it receive it, and a
     * null argument throws NullPointerException at that call.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport",oldValue,changeSupport);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa",oldValue,empresa);
    }



}
