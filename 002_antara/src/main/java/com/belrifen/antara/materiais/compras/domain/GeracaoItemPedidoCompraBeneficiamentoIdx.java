/*
 * Holds one indexed price entry: a parametrization that names an economic index, the index value
 * and the resulting unit value. The owning order line reads only vlUnitario, and only from its
 * first entry, so this value is what sets the line price; getIndice walks from the parametrization
 * to its index.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.CurrencyIdx;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * One index-based price for a processing order line. Like its siblings, these setters fire
 * property events, so bound views refresh when these values change.
 */
public class GeracaoItemPedidoCompraBeneficiamentoIdx implements Serializable, CurrencyIdx {

    private ParametroIndexador parametroIndexador;

    /**
     * Value of the index for this entry, stored as given; nothing here derives the unit value from
     * it.
     */
    private Double vlIndice;

    /**
     * Unit price read by GeracaoItemPedidoCompraBeneficiamento.getVlUnitario, which unboxes it to
     * a primitive double when this is the first entry.
     */
    private Double vlUnitario;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    //##############################################################
    //########## Getters e Setters
    //##############################################################

    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        ParametroIndexador oldParametroIndexador = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        changeSupport.firePropertyChange("parametroIndexador", oldParametroIndexador, parametroIndexador);
    }

    public Double getVlIndice() {
        return vlIndice;
    }

    public void setVlIndice(Double vlIndice) {
        Double oldVlIndice = this.vlIndice;
        this.vlIndice = vlIndice;
        changeSupport.firePropertyChange("vlIndice", oldVlIndice, vlIndice);
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        Double oldVlUnitario = this.vlUnitario;
        this.vlUnitario = vlUnitario;
        changeSupport.firePropertyChange("vlUnitario", oldVlUnitario, vlUnitario);
    }

    //#################################
    //########## Auxiliares ###########
    //#################################

    public IndiceEconomico getIndice() {
        // Requires parametroIndexador to be set first, since the index is taken from that
        // parametrization.
        return parametroIndexador.getIndiceEconomico();
    }
}
