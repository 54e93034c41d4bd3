/*
 * Extension record for a dispatch lot that keeps its id and the linked LoteExpediente as bound
 * properties, firing a change event through changeSupport on each set. Identity, for both equals
 * and hashCode, rests on idLoteExpediente alone.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultLoteExpedienteExtension implements LoteExpedienteExtension {

    private Integer idLoteExpediente;
    private LoteExpediente loteExpediente;
    
    /**
     * Protected so subclasses can fire their own property events on the same listener list.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    public void setIdLoteExpediente(Integer idLoteExpediente) {
        // The third argument assigns the field while evaluating, after the second argument read
        // the old value, so the event gets old then new.
        changeSupport.firePropertyChange("idLoteExpediente",this.idLoteExpediente, this.idLoteExpediente = idLoteExpediente);
        
    }

    
    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        changeSupport.firePropertyChange("loteExpediente",this.loteExpediente, this.loteExpediente = loteExpediente);
    }
    
    @Override
    public int hashCode() {
        // Mixes the class name with the id, matching equals, which also requires the same class
        // and id.
        return BeanUtils.calculateHashcode(this.getClass().getName(),idLoteExpediente);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison, so a subclass instance never equals a base instance even with
        // the same id.
        if (getClass() != obj.getClass())
            return false;
        DefaultLoteExpedienteExtension other = (DefaultLoteExpedienteExtension) obj;
        // Objects without an id are unequal to everything except themselves, a case the identity
        // check above already covered.
        if (idLoteExpediente == null) {          
            return false;
        } else if (!idLoteExpediente.equals(other.idLoteExpediente))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "[LoteExpedienteExtension idLoteExpediente="+idLoteExpediente+"]";
    }
}
