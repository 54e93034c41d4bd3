/*
 * Bean keyed by idSeguroCarga that links a Seguradora to an origin and a destination
 * UnidadeFederativa, with the value peSeguroCarga and the audit stamp fields. Each setter fires a
 * PropertyChangeEvent carrying its own property name, old value and new value. equals and hashCode
 * look only at the id, so the linked objects play no part in identity.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class SeguroCarga implements Serializable {

    private String usuarioStamp;
    private Double peSeguroCarga;
    private Date dataStamp;
    private UnidadeFederativa unidadeFederativa;
    /**
     * Held as a plain reference. Changes made to the Seguradora itself reach this bean's listeners
     * only if they were also registered on that Seguradora.
     */
    private Seguradora seguradora;
    private Integer idSeguroCarga;
    /**
     * Kept apart from unidadeFederativa, and fired under its own property name, so listeners can
     * tell whether the origin or the destination changed.
     */
    private UnidadeFederativa unidadeFederativaDestino;

    /**
     * Shared by all setters. An event is skipped when the old and new values are equal and
     * non-null; for the linked objects, equality is decided by their own equals methods.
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

    public Double getPeSeguroCarga() {
        return peSeguroCarga;
    }
    public void setPeSeguroCarga(Double peSeguroCarga) {
        Double oldValue = this.peSeguroCarga;
        this.peSeguroCarga = peSeguroCarga;
        changeSupport.firePropertyChange("peSeguroCarga", oldValue, peSeguroCarga);
    }

    public Date getDataStamp() {
        return dataStamp;
    }
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public UnidadeFederativa getUnidadeFederativa() {
        return unidadeFederativa;
    }
    public void setUnidadeFederativa(UnidadeFederativa unidadeFederativa) {
        UnidadeFederativa oldValue = this.unidadeFederativa;
        this.unidadeFederativa = unidadeFederativa;
        changeSupport.firePropertyChange("unidadeFederativa", oldValue, unidadeFederativa);
    }

    public Seguradora getSeguradora() {
        return seguradora;
    }
    public void setSeguradora(Seguradora seguradora) {
        Seguradora oldValue = this.seguradora;
        this.seguradora = seguradora;
        changeSupport.firePropertyChange("seguradora", oldValue, seguradora);
    }

    public Integer getIdSeguroCarga() {
        return idSeguroCarga;
    }
    /**
     * Reassigning the id changes both equals and hashCode. An instance already stored in a
     * hash-based collection should keep its id.
     */
    public void setIdSeguroCarga(Integer idSeguroCarga) {
        Integer oldValue = this.idSeguroCarga;
        this.idSeguroCarga = idSeguroCarga;
        changeSupport.firePropertyChange("idSeguroCarga", oldValue, idSeguroCarga);
    }

    public UnidadeFederativa getUnidadeFederativaDestino() {
        return unidadeFederativaDestino;
    }
    public void setUnidadeFederativaDestino(UnidadeFederativa unidadeFederativaDestino) {
        UnidadeFederativa oldValue = this.unidadeFederativaDestino;
        this.unidadeFederativaDestino = unidadeFederativaDestino;
        changeSupport.firePropertyChange("unidadeFederativaDestino", oldValue, unidadeFederativaDestino);
    }

    /**
     * Equal only for the same reference, or when both ids are set and equal. Instances still
     * without ids never match each other, whatever seguradora or unidades they hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof SeguroCarga)) {
            return false;
        }

        SeguroCarga castedObj = (SeguroCarga) o;
        
        if (idSeguroCarga != null && castedObj.getIdSeguroCarga() != null) {
            return idSeguroCarga.equals(castedObj.getIdSeguroCarga());
        }
        return false;
    }

    /**
     * Nests the toString of the Seguradora and of both UnidadeFederativa objects, so the text
     * grows with those objects' own output. A null reference prints as null.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[SeguroCarga:");
        buffer.append(" idSeguroCarga: ");
        buffer.append(idSeguroCarga);
        buffer.append(" seguradora: ");
        buffer.append(seguradora);
        buffer.append(" unidadeFederativa: ");
        buffer.append(unidadeFederativa);
        buffer.append(" unidadeFederativaDestino: ");
        buffer.append(unidadeFederativaDestino);
        buffer.append(" peSeguroCarga: ");
        buffer.append(peSeguroCarga);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Uses the class name and idSeguroCarga, the same single field equals compares, so instances
     * that are equal hash alike.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), idSeguroCarga);
    }

}
