/*
 * Bean linking an integer id to a MovimentoEstoqueImportado and broadcasting changes through
 * java.beans listeners. The two setters follow the same order: remember the previous value, assign
 * the new one, then fire a property change event named after the field. Listeners added after a
 * change do not receive it, because events are delivered only at the moment of the set.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultMovimentoEstoqueImportadoExtension implements MovimentoEstoqueImportadoExtension{

    private Integer idMovimentoEstoqueImportado;
    private MovimentoEstoqueImportado movimentoEstoqueImportado;
    
    /**
     * Shared by both setters and the add and remove methods; protected so a subclass can fire
     * events for fields it adds.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
    public Integer getIdMovimentoEstoqueImportado() {
        return idMovimentoEstoqueImportado;
    }
    public void setIdMovimentoEstoqueImportado(Integer value) {
        Object oldValue = this.idMovimentoEstoqueImportado;
        this.idMovimentoEstoqueImportado = value;
        changeSupport.firePropertyChange("idMovimentoEstoqueImportado", oldValue, value);
    }
    public MovimentoEstoqueImportado getMovimentoEstoqueImportado() {
        return movimentoEstoqueImportado;
    }
    public void setMovimentoEstoqueImportado(MovimentoEstoqueImportado value) {
        Object oldValue = this.movimentoEstoqueImportado;
        this.movimentoEstoqueImportado = value;
        // Replacing the reference with an equal non-null object fires nothing, since
        // PropertyChangeSupport drops events whose old and new values are equal.
        changeSupport.firePropertyChange("movimentoEstoqueImportado", oldValue, value);
    }
}
