/*
 * Holds one quantity entry, with its sequence, timestamp, user stamp and linked
 * AddOnControlOPItem, as a JavaBean that reports each change. Every setter stores the new value
 * and then fires a PropertyChangeEvent through the shared PropertyChangeSupport. Listeners
 * registered with addPropertyChangeListener therefore see the old and new value of the named
 * property. No event reaches them when the old and new values are equal and non-null, because
 * PropertyChangeSupport drops such changes.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class AddOnControlOPQuantidade implements Serializable {
    
    private Integer idAddOnControlOPQuantidade;
    private Integer sequence;
    private Date dataStamp;
    private String usuarioStamp;
    private AddOnControlOPItem addOnControlOPItem;
    private Double quantidade;
    
    /**
     * Created with this bean as the event source and shared by every setter and both listener
     * methods. Being Serializable, PropertyChangeSupport is written along with the bean, and it
     * writes only those listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public Integer getIdAddOnControlOPQuantidade() {
        return idAddOnControlOPQuantidade;
    }
    
    public void setIdAddOnControlOPQuantidade(Integer idAddOnControlOpQuantidade) {
        // The old value is read before the assignment so the event carries both values; swapping
        // the two lines would report the new value as old and new.
        Object oldValue = this.idAddOnControlOPQuantidade;
        this.idAddOnControlOPQuantidade = idAddOnControlOpQuantidade;
        // The event uses the field's spelling, not the parameter's, so listeners that filter by
        // property name must use exactly these strings.
        changeSupport.firePropertyChange("idAddOnControlOPQuantidade", oldValue, idAddOnControlOpQuantidade);
    }
    
    public Date getDataStamp() {
        return dataStamp;
    }
    
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    
    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    public AddOnControlOPItem getAddOnControlOPItem() {
        return addOnControlOPItem;
    }
    
    public void setAddOnControlOPItem(AddOnControlOPItem addOnControlOpItem) {
        Object oldValue = this.addOnControlOPItem;
        this.addOnControlOPItem = addOnControlOpItem;
        changeSupport.firePropertyChange("addOnControlOPItem", oldValue, addOnControlOpItem);
    }
    
    public Double getQuantidade() {
        return quantidade;
    }
    
    public void setQuantidade(Double quantidade) {
        Object oldValue = this.quantidade;
        this.quantidade = quantidade;
        changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
    }
    
    public Integer getSequence() {
        return sequence;
    }
    
    public void setSequence(Integer sequence) {
        Object oldValue = this.sequence;
        this.sequence = sequence;
        changeSupport.firePropertyChange("sequence", oldValue, sequence);
    }
}
