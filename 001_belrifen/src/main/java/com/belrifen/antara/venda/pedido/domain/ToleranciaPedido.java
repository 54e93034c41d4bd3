/*
 * Holds one order tolerance as a JavaBean: an id, a short code, a string kind code, a Double
 * value, a name and audit stamps. Each setter captures the old value, stores the new one and fires
 * a property change through the shared changeSupport, which listeners join through the add/remove
 * methods or through getChangeSupport. Identity depends on idToleranciaPedido, and unsaved
 * instances are told apart by reference.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ToleranciaPedido implements Serializable {
    private Integer idToleranciaPedido;

    @LookupFilter(maxLenght = 5)
    private String cdToleranciaPedido;

    private String dmToleranciaPedido;
    /**
     * A boxed Double, so null means no value; the setter fires no event when the old and new
     * values are equal under Double.equals.
     */
    private java.lang.Double vlToleranciaPedido;

    @LookupProperty(maxLenght = 40)
    private String nmToleranciaPedido;

    private java.util.Date dataStamp;
    private String usuarioStamp;

    /**
     * Uses this instance as the event source and serves every setter; it is serialized with the
     * object, keeping only listeners that are Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    public Integer getIdToleranciaPedido() {
        return idToleranciaPedido;
    }

    public void setIdToleranciaPedido(Integer idToleranciaPedido) {

        Integer oldValue = this.idToleranciaPedido;
        // The id drives both equals and hashCode, so assigning it changes this object's hash.
        this.idToleranciaPedido = idToleranciaPedido;
        changeSupport.firePropertyChange("idToleranciaPedido", oldValue, idToleranciaPedido);
    }

    public String getCdToleranciaPedido() {
        return cdToleranciaPedido;
    }

    public void setCdToleranciaPedido(String cdToleranciaPedido) {

        String oldValue = this.cdToleranciaPedido;
        this.cdToleranciaPedido = cdToleranciaPedido;
        changeSupport.firePropertyChange("cdToleranciaPedido", oldValue, cdToleranciaPedido);
    }

    public String getDmToleranciaPedido() {
        return dmToleranciaPedido;
    }

    public void setDmToleranciaPedido(String dmToleranciaPedido) {

        String oldValue = this.dmToleranciaPedido;
        this.dmToleranciaPedido = dmToleranciaPedido;
        changeSupport.firePropertyChange("dmToleranciaPedido", oldValue, dmToleranciaPedido);
    }

    public String getNmToleranciaPedido() {
        return nmToleranciaPedido;
    }

    public void setNmToleranciaPedido(String nmToleranciaPedido) {

        String oldValue = this.nmToleranciaPedido;
        this.nmToleranciaPedido = nmToleranciaPedido;
        changeSupport.firePropertyChange("nmToleranciaPedido", oldValue, nmToleranciaPedido);
    }

    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {

        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {

        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }


    /**
     * @return the changeSupport
     */
    public PropertyChangeSupport getChangeSupport() {
        // Returns the live support object rather than a copy, so callers can add listeners or fire
        // events on this bean directly, and those events reach the listeners registered through
        // addPropertyChangeListener.
        return changeSupport;
    }

    public java.lang.Double getVlToleranciaPedido() {
        return vlToleranciaPedido;
    }

    public void setVlToleranciaPedido(java.lang.Double vlToleranciaPedido) {

        // Taking the old value first lets the event report both values, as in every other setter
        // of this class.
        java.lang.Double oldValue = this.vlToleranciaPedido;
        this.vlToleranciaPedido = vlToleranciaPedido;
        changeSupport.firePropertyChange("vlToleranciaPedido", oldValue, vlToleranciaPedido);
    }

    /**
     * A null listener is ignored by PropertyChangeSupport; once registered, a listener hears
     * changes to every property.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Override do metodo equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null) {
            return false;
        }
        if (!(o instanceof ToleranciaPedido)) {
            return false;
        }

        final ToleranciaPedido castedObj = (ToleranciaPedido) o;

        // Equal only when both ids are non-null and match. Unsaved instances equal only
        // themselves. hashCode follows the id, and falls back to identity when the id is null.
        if (this.getIdToleranciaPedido() != null && castedObj.getIdToleranciaPedido() != null) {
            return this.getIdToleranciaPedido().equals(castedObj.getIdToleranciaPedido());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal objects always share a non-null id, so they get the same hash; a null id falls
        // back to the identity hash, which matches equals being true only for the same reference.
        // Assigning an id after the object is placed in a hash collection moves it from the
        // identity hash to the id's hash, so assign the id first.
        if (this.getIdToleranciaPedido() != null) {
            return this.getIdToleranciaPedido().hashCode();
        }
        return System.identityHashCode(this);
    }
}
