/*
 * Stores one invoice item's monetary values for a single economic index: the index's rate, the
 * unit price and the item total. Each setter fires a property-change event. The price and total
 * getters return 0 for unset values. The methods named with Indice are aliases for the
 * economic-index fields, used in the CurrencyIdx role.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.component.CurrencyIdx;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PreGeradorItemNotaIdx implements Serializable, CurrencyIdx {

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private IndiceEconomico indiceEconomico;
    private Double vlIndiceEconomico;
    private Double vlUnitario;
    private Double vlTotalItem;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        final Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public Double getVlIndiceEconomico() {
        return vlIndiceEconomico;
    }

    public void setVlIndiceEconomico(Double vlIndiceEconomico) {
        final Object oldValue = this.vlIndiceEconomico;
        this.vlIndiceEconomico = vlIndiceEconomico;
        changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndiceEconomico);
    }

    public Double getVlUnitario() {
        // A null price reads as 0, so price lookups and multiplication in the item view never
        // receive null.
        return vlUnitario == null ? 0D : vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        final Object oldValue = this.vlUnitario;
        this.vlUnitario = vlUnitario;
        changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
    }

    public Double getVlTotalItem() {
        // A null total reads as 0 until calculaVlTotalItem sets it from the total formula.
        return vlTotalItem == null ? 0D : vlTotalItem;
    }

    public void setVlTotalItem(Double vlTotalItem) {
        final Object oldValue = this.vlTotalItem;
        this.vlTotalItem = vlTotalItem;
        changeSupport.firePropertyChange("vlTotalItem", oldValue, vlTotalItem);
    }

    /**
     * Writes through setVlIndiceEconomico, so the event fires under the name vlIndiceEconomico,
     * not vlIndice.
     */
    public void setVlIndice(Double vlIndice) {
        this.setVlIndiceEconomico(vlIndice);
    }

    /**
     * Reads the same field as getIndiceEconomico. Tax entries are matched through getIndice when
     * formula values are assigned.
     */
    public IndiceEconomico getIndice() {
        return this.getIndiceEconomico();
    }

    public Double getVlIndice() {
        return this.getVlIndiceEconomico();
    }
}
