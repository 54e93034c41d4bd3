/*
 * Holds one currency record as a serializable bean: an integer id, a code, a name, an ISO 4217
 * code, a short label, and the user and date of the last stamp. Every setter saves the previous
 * value, stores the new one and then reports the change through a shared PropertyChangeSupport, so
 * registered listeners see each edit with its old and new values. Equality and hashing rest on
 * idMoeda alone, so records without an id stay distinct from one another.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class Moeda implements Serializable {

    private String usuarioStamp;

    private Integer idMoeda;

    private Date dataStamp;

    @LookupProperty(maxLenght=30)
    private String nmMoeda;

    @LookupFilter(maxLenght=6)
    private String cdMoeda;

    private String cdMoedaISO4217;
    
    private String nmSiglaMoeda;

    /**
     * Created per instance with this bean as the event source. Under PropertyChangeSupport rules,
     * no event goes out when the old and new values are equal and non-null, so setting cdMoeda
     * from "A" to "A" notifies nobody, while null to null still does.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        // The old value must be read before the assignment; reading it afterwards would pass the
        // new value twice and suppress the event.
        final String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Integer getIdMoeda() {
        return idMoeda;
    }

    public void setIdMoeda(Integer idMoeda) {
        final Integer oldValue = this.idMoeda;
        this.idMoeda = idMoeda;
        changeSupport.firePropertyChange("idMoeda", oldValue, idMoeda);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        final Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getNmMoeda() {
        return nmMoeda;
    }

    public void setNmMoeda(String nmMoeda) {
        final String oldValue = this.nmMoeda;
        this.nmMoeda = nmMoeda;
        changeSupport.firePropertyChange("nmMoeda", oldValue, nmMoeda);
    }

    public String getCdMoeda() {
        return cdMoeda;
    }

    public void setCdMoeda(String cdMoeda) {
        final String oldValue = this.cdMoeda;
        this.cdMoeda = cdMoeda;
        changeSupport.firePropertyChange("cdMoeda", oldValue, cdMoeda);
    }

    public String getCdMoedaISO4217() {
        return cdMoedaISO4217;
    }

    public void setCdMoedaISO4217(String cdMoedaISO4217) {
        final Object oldValue = this.cdMoedaISO4217;
        this.cdMoedaISO4217 = cdMoedaISO4217;
        changeSupport.firePropertyChange("cdMoedaISO4217", oldValue, cdMoedaISO4217);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof Moeda)) return false;
        final Moeda castedObj = (Moeda) o;
        // Only two non-null ids are compared; if either id is null, as with a record not yet given
        // one, the result is false unless both references point to the same object.
        if(idMoeda != null && castedObj.getIdMoeda() != null) {
            return idMoeda.equals(castedObj.getIdMoeda());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash inputs are the class name and idMoeda, matching equals; since idMoeda is one of
        // them, set it before placing the object in a hashed collection.
        return BeanUtils.calculateHashcode(getClass().getName(), idMoeda);
    }

    @Override
    public String toString() {
        // Output covers the id, code, name and both stamps only; cdMoedaISO4217 and nmSiglaMoeda
        // are left out, and a null field prints as "null".
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[Moeda:");
        buffer.append(" idMoeda: ");
        buffer.append(idMoeda);
        buffer.append(" cdMoeda: ");
        buffer.append(cdMoeda);
        buffer.append(" nmMoeda: ");
        buffer.append(nmMoeda);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    public String getNmSiglaMoeda() {
        return nmSiglaMoeda;
    }

    public void setNmSiglaMoeda(String nmSiglaMoeda) {
        final String oldValue = this.nmSiglaMoeda;
        this.nmSiglaMoeda = nmSiglaMoeda;
        changeSupport.firePropertyChange("nmSiglaMoeda", oldValue, nmSiglaMoeda);
    }
}
