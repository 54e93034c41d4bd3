/*
 * Holds one municipality record as a serializable bean with an integer id, an integer code, a
 * name, and the user and date of the last stamp. Each setter captures the previous value, assigns
 * the new one, then fires a property change named after the field through the instance's
 * PropertyChangeSupport. No equals or hashCode is declared, so two instances compare equal only
 * when they are the same object.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MunicipioDmd implements Serializable {

    @LookupFilter(maxLenght=9)
    private Integer idMunicipioDmd;

    @LookupProperty(maxLenght=50)
    private Integer cdMunicipioDmd;

    private String nmMunicipioDmd;

    private Date dataStamp;

    private String usuarioStamp;

    /**
     * Source of every event this bean sends. Register listeners through the two methods below
     * before calling any setter, because PropertyChangeSupport does not replay earlier events to
     * listeners added later.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

    public Integer getIdMunicipioDmd() {
        return idMunicipioDmd;
    }

    public void setIdMunicipioDmd(Integer idMunicipioDmd) {
        // Typed as Object because only firePropertyChange consumes it. An event is skipped only
        // when old and new are equal and non-null, so clearing a set id to null still notifies
        // listeners.
        final Object oldValue = this.idMunicipioDmd;
        this.idMunicipioDmd = idMunicipioDmd;
        changeSupport.firePropertyChange("idMunicipioDmd", oldValue, idMunicipioDmd);
    }

    public Integer getCdMunicipioDmd() {
        return cdMunicipioDmd;
    }

    public void setCdMunicipioDmd(Integer cdMunicipioDmd) {
        final Object oldValue = this.cdMunicipioDmd;
        this.cdMunicipioDmd = cdMunicipioDmd;
        changeSupport.firePropertyChange("cdMunicipioDmd", oldValue, cdMunicipioDmd);
    }

    public String getNmMunicipioDmd() {
        return nmMunicipioDmd;
    }

    public void setNmMunicipioDmd(String nmMunicipioDmd) {
        final Object oldValue = this.nmMunicipioDmd;
        this.nmMunicipioDmd = nmMunicipioDmd;
        changeSupport.firePropertyChange("nmMunicipioDmd", oldValue, nmMunicipioDmd);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        final Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        final Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    @Override
    public String toString() {
        // Builds a one-line summary of all five data fields in declaration order; a null field
        // appears as "null", so a new instance prints "idMunicipioDmd: null".
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[MunicipioDmd:");
        buffer.append(" idMunicipioDmd: ");
        buffer.append(idMunicipioDmd);
        buffer.append(" cdMunicipioDmd: ");
        buffer.append(cdMunicipioDmd);
        buffer.append(" nmMunicipioDmd: ");
        buffer.append(nmMunicipioDmd);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
