/*
 * Holds the inputs for printing labels for a client invoice item: the chosen invoice item and a
 * number of volumes. Each setter fires a bound property change, so a listener such as a bound form
 * stays in step with the stored values.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class EtiquetaItemNotaClienteRepFilter implements Serializable {
    
    private ItemNotaCliente itemNotaCliente;
    private Integer qtVolumes;
    /**
     * Tied to this instance as the event source, and used by both setters to notify registered
     * listeners.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public EtiquetaItemNotaClienteRepFilter() {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public ItemNotaCliente getItemNotaCliente() {
        return itemNotaCliente;
    }

    /**
     * Captures the old value before the assignment so the event carries both values.
     * PropertyChangeSupport sends no event when old and new are equal and not null.
     */
    public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
        Object oldValue = this.itemNotaCliente;
        this.itemNotaCliente = itemNotaCliente;
        changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);
    }

    public Integer getQtVolumes() {
        return qtVolumes;
    }

    /**
     * Same old-value, assign, fire order as setItemNotaCliente, under the property name
     * "qtVolumes".
     */
    public void setQtVolumes(Integer qtVolumes) {
        Object oldValue = this.qtVolumes;
        this.qtVolumes = qtVolumes;
        changeSupport.firePropertyChange("qtVolumes", oldValue, qtVolumes);
    }

}
