/*
 * Holds the link between a ComplementoHistorico and an OrigemSistema, keeping both the key values
 * and the object references, with each setter firing a PropertyChangeEvent. Identity is the pair
 * idComplHistorico plus cdOrigemSistema. hashCode uses only idComplHistorico, so all links of one
 * ComplementoHistorico share a hash while staying unequal. The key fields and the object
 * references are set separately, and equals reads only the keys.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ComplementoOrigem implements Serializable {

    /**
     * This key part is compared in equals and is not derived from complementoHistorico; setting
     * one leaves the other untouched.
     */
    private Integer idComplHistorico;
    private String cdOrigemSistema;
    private ComplementoHistorico complementoHistorico;
    private OrigemSistema origemSistema;
    private String usuarioStamp;
    private Date dataStamp;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdComplHistorico() {
        return idComplHistorico;
    }

    public void setIdComplHistorico(Integer newValue) {
        Integer oldValue = idComplHistorico;
        idComplHistorico = newValue;
        changeSupport.firePropertyChange("idComplHistorico", oldValue, newValue);
    }

    public String getCdOrigemSistema() {
        return cdOrigemSistema;
    }

    public void setCdOrigemSistema(String newValue) {
        String oldValue = cdOrigemSistema;
        cdOrigemSistema = newValue;
        changeSupport.firePropertyChange("cdOrigemSistema", oldValue, newValue);
    }

    public ComplementoHistorico getComplementoHistorico() {
        return complementoHistorico;
    }

    /**
     * Replaces only the reference: idComplHistorico keeps its previous value, and equals and
     * hashCode never look at this object.
     */
    public void setComplementoHistorico(ComplementoHistorico newValue) {
        ComplementoHistorico oldValue = complementoHistorico;
        complementoHistorico = newValue;
        changeSupport.firePropertyChange("complementoHistorico", oldValue, newValue);
    }

    public OrigemSistema getOrigemSistema() {
        return origemSistema;
    }

    public void setOrigemSistema(OrigemSistema newValue) {
        OrigemSistema oldValue = origemSistema;
        origemSistema = newValue;
        changeSupport.firePropertyChange("origemSistema", oldValue, newValue);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String newValue) {
        String oldValue = usuarioStamp;
        usuarioStamp = newValue;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, newValue);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date newValue) {
        Date oldValue = dataStamp;
        dataStamp = newValue;
        changeSupport.firePropertyChange("dataStamp", oldValue, newValue);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        if (!(obj instanceof ComplementoOrigem)) {
            return false;
        }
        final ComplementoOrigem castedObj = (ComplementoOrigem) obj;
        // Any null among the four key values makes distinct instances unequal, for example two
        // links that both have id 5 but no cdOrigemSistema yet.
        if (this.idComplHistorico == null || castedObj.getIdComplHistorico() == null
                || this.cdOrigemSistema == null || castedObj.cdOrigemSistema == null) {
            return false;
        }
        // (5, "AB") equals (5, "AB"), while (5, "AB") and (5, "CD") are unequal yet hash alike
        // through the shared id 5.
        return this.idComplHistorico.equals(castedObj.idComplHistorico)
                && this.cdOrigemSistema.equals(castedObj.cdOrigemSistema);
    }

    /**
     * Hashes a subset of the equals key, so equal objects always land on the same hash.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), idComplHistorico);
    }

    /**
     * Prints the two key values and the audit stamps only, so the output never includes the linked
     * objects' own text.
     */
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("ComplementoOrigem:");
        buffer.append(" idComplHistorico: ");
        buffer.append(idComplHistorico);
        buffer.append(" cdOrigemSistema: ");
        buffer.append(cdOrigemSistema);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("");
        return buffer.toString();
    }
}
