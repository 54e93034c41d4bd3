/*
 * Holds one BaseRateio record as a JavaBean whose setters each report the property name, old value
 * and new value to registered PropertyChangeListeners. Identity is the pair cdRateio plus
 * seqBaseRateio: equals compares both, while hashCode reads only cdRateio. Because both parts must
 * be non-null, an instance with either part unset equals only itself. toString shows the key and
 * the audit stamps, but not the values or the linked objects.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class BaseRateio implements Serializable {

    private Integer idBaseRateio;
    private Integer cdRateio;
    private Integer seqBaseRateio;
    private EstruturaGerencial estruturaGerencial;
    private TipoRateio tipoRateio;
    private Double vlBase;
    private Double vlVariavel;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Each instance gets its own support object with this bean as the event source, and every
     * setter below fires through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdBaseRateio() {
        return idBaseRateio;
    }

    public void setIdBaseRateio(Integer newValue) {
        Integer oldValue = idBaseRateio;
        idBaseRateio = newValue;
        // PropertyChangeSupport skips the event when the old and new values are both non-null and
        // equal, so setting the same id twice notifies listeners once.
        changeSupport.firePropertyChange("idBaseRateio", oldValue, newValue);
    }

    public Integer getCdRateio() {
        return cdRateio;
    }

    public void setCdRateio(Integer newValue) {
        Integer oldValue = cdRateio;
        cdRateio = newValue;
        changeSupport.firePropertyChange("cdRateio", oldValue, newValue);
    }

    public Integer getSeqBaseRateio() {
        return seqBaseRateio;
    }

    public void setSeqBaseRateio(Integer newValue) {
        Integer oldValue = seqBaseRateio;
        seqBaseRateio = newValue;
        changeSupport.firePropertyChange("seqBaseRateio", oldValue, newValue);
    }

    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    public void setEstruturaGerencial(EstruturaGerencial newValue) {
        EstruturaGerencial oldValue = estruturaGerencial;
        estruturaGerencial = newValue;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, newValue);
    }

    public TipoRateio getTipoRateio() {
        return tipoRateio;
    }

    public void setTipoRateio(TipoRateio newValue) {
        TipoRateio oldValue = tipoRateio;
        tipoRateio = newValue;
        changeSupport.firePropertyChange("tipoRateio", oldValue, newValue);
    }

    public Double getVlBase() {
        return vlBase;
    }

    public void setVlBase(Double newValue) {
        Double oldValue = vlBase;
        vlBase = newValue;
        changeSupport.firePropertyChange("vlBase", oldValue, newValue);
    }

    public Double getVlVariavel() {
        return vlVariavel;
    }

    /**
     * The setter has no range or null check, so any Double, null included, is stored and
     * announced.
     */
    public void setVlVariavel(Double newValue) {
        Double oldValue = vlVariavel;
        vlVariavel = newValue;
        changeSupport.firePropertyChange("vlVariavel", oldValue, newValue);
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

    /**
     * The Date reference is stored as given, so mutating that Date object later changes this field
     * without firing any event.
     */
    public void setDataStamp(Date newValue) {
        Date oldValue = dataStamp;
        dataStamp = newValue;
        changeSupport.firePropertyChange("dataStamp", oldValue, newValue);
    }

    /**
     * Returns true for the same instance. Otherwise both objects need non-null, matching cdRateio
     * and seqBaseRateio: (10, 1) equals (10, 1) but not (10, 2).
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        if (!(obj instanceof BaseRateio)) {
            return false;
        }
        final BaseRateio castedObj = (BaseRateio) obj;
        // A null key part on either side makes two distinct instances unequal even when every
        // other field matches, so unsaved rows are never merged in a Set.
        if (this.cdRateio == null || castedObj.cdRateio == null || this.seqBaseRateio == null
                || castedObj.seqBaseRateio == null) {
            return false;
        }
        return this.cdRateio.equals(castedObj.cdRateio) && this.seqBaseRateio.equals(castedObj.seqBaseRateio);
    }

    /**
     * Hashing a subset of the equals key keeps equal objects on the same hash: (10, 1) and (10, 2)
     * hash alike but stay unequal. Changing cdRateio while the object is in a hash collection
     * leaves it filed under the old hash.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), cdRateio);
    }

    /**
     * Nulls print as "null", as in "BaseRateio: cdRateio: 10 seqBaseRateio: null usuarioStamp:
     * null dataStamp: null".
     */
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("BaseRateio:");
        buffer.append(" cdRateio: ");
        buffer.append(cdRateio);
        buffer.append(" seqBaseRateio: ");
        buffer.append(seqBaseRateio);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("");
        return buffer.toString();
    }
}
