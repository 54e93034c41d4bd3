/*
 * Bean keyed by idSeguradora that holds nmSeguradora, vlLimiteSeguro, a situation code and the
 * user and date of the last stamp. Each setter fires a PropertyChangeEvent named after its field
 * to the listeners registered on the instance. equals and hashCode compare only the id.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class Seguradora implements Serializable {

    @LookupFilter(maxLenght = 4)
    private Integer idSeguradora;

    @LookupProperty(maxLenght = 40)
    private String nmSeguradora;

    private Double vlLimiteSeguro;
    private String dmSituacao;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Created with this bean as the event source. A listener added here gets one event per setter
     * call, except when the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }
    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public Double getVlLimiteSeguro() {
        return vlLimiteSeguro;
    }
    public void setVlLimiteSeguro(Double vlLimiteSeguro) {
        Double oldValue = this.vlLimiteSeguro;
        this.vlLimiteSeguro = vlLimiteSeguro;
        changeSupport.firePropertyChange("vlLimiteSeguro", oldValue, vlLimiteSeguro);
    }

    public Date getDataStamp() {
        return dataStamp;
    }
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getNmSeguradora() {
        return nmSeguradora;
    }
    public void setNmSeguradora(String nmSeguradora) {
        String oldValue = this.nmSeguradora;
        this.nmSeguradora = nmSeguradora;
        changeSupport.firePropertyChange("nmSeguradora", oldValue, nmSeguradora);
    }

    public Integer getIdSeguradora() {
        return idSeguradora;
    }
    /**
     * The id drives both equals and hashCode. Reassigning it on an instance already held in a
     * hash-based collection leaves that instance filed under its old hash.
     */
    public void setIdSeguradora(Integer idSeguradora) {
        Integer oldValue = this.idSeguradora;
        this.idSeguradora = idSeguradora;
        changeSupport.firePropertyChange("idSeguradora", oldValue, idSeguradora);
    }

    /**
     * Equal only for the same reference, or when both ids are non-null and equal. Two instances
     * without ids are never equal, even when every other field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof Seguradora)) {
            return false;
        }

        Seguradora castedObj = (Seguradora) o;
        
        if (idSeguradora != null && castedObj.getIdSeguradora() != null) {
            return idSeguradora.equals(castedObj.getIdSeguradora());
        }
        return false;
    }

    /**
     * Includes every field in declaration-independent order. A null field prints as null, as
     * StringBuffer.append does for null references.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[Seguradora:");
        buffer.append(" idSeguradora: ");
        buffer.append(idSeguradora);
        buffer.append(" nmSeguradora: ");
        buffer.append(nmSeguradora);
        buffer.append(" vlLimiteSeguro: ");
        buffer.append(vlLimiteSeguro);
        buffer.append(" dmSituacao: ");
        buffer.append(dmSituacao);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Combines the class name with idSeguradora through BeanUtils. It uses the same single field
     * as equals, so equal instances always hash alike.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), idSeguradora);
    }

}
