/*
 * Bean holding an integer id and a GrupoProduto reference, with change notification through one
 * PropertyChangeSupport per instance. Every setter swaps the field and then announces the old and
 * new value under the property name, so listeners must be registered before the change they want
 * to observe.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultGrupoProdutoExtension implements GrupoProdutoExtension{

    private Integer idGrupoProdutoExtension;
    private GrupoProduto grupoProduto;
    
    /**
     * Subclasses can reuse this support object to announce extra properties to the same listeners.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
    public Integer getIdGrupoProdutoExtension() {
        return idGrupoProdutoExtension;
    }
    public void setIdGrupoProdutoExtension(Integer value) {
        Object oldValue = this.idGrupoProdutoExtension;
        this.idGrupoProdutoExtension = value;
        // No event is delivered when the old and new ids are equal and both non-null, as
        // PropertyChangeSupport filters such calls.
        changeSupport.firePropertyChange("idGrupoProdutoExtension", oldValue, value);
    }
    public GrupoProduto getGrupoProduto() {
        return grupoProduto;
    }
    public void setGrupoProduto(GrupoProduto value) {
        Object oldValue = this.grupoProduto;
        this.grupoProduto = value;
        changeSupport.firePropertyChange("grupoProduto", oldValue, value);
    }
}
