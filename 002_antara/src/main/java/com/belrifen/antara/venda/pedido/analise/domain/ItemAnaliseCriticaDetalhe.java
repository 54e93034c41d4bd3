/*
 * Holds one characteristic chosen for an analysis item: a link to an ItemAnaliseCritica, a
 * Caracteristica and, when one exists, a specific DetalheCaracteristica of it. Each setter reports
 * its old and new value through a shared PropertyChangeSupport, so bound listeners see every
 * change. The two-argument constructors fill the fields through those setters. The formatted
 * getters turn the linked objects into display text, with null standing for an unset value.
 */
package com.belrifen.antara.venda.pedido.analise.domain;

import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ItemAnaliseCriticaDetalhe implements Serializable {

    public ItemAnaliseCriticaDetalhe() {

    }
    /**
     * Takes the characteristic from the given detail so the two always match. A null detail throws
     * NullPointerException at the getCaracteristica call.
     */
    public ItemAnaliseCriticaDetalhe(ItemAnaliseCritica itemAnaliseCritica, DetalheCaracteristica detalheCaracteristica) {
        setItemAnaliseCritica(itemAnaliseCritica);
        setDetalheCaracteristica(detalheCaracteristica);
        setCaracteristica(detalheCaracteristica.getCaracteristica());
    }
    
    /**
     * Used when only the characteristic is known. The detail is cleared explicitly, so
     * getDetalheFormatted returns null for such objects.
     */
    public ItemAnaliseCriticaDetalhe(ItemAnaliseCritica itemAnaliseCritica, Caracteristica caracteristica) {
        setItemAnaliseCritica(itemAnaliseCritica);
        setDetalheCaracteristica(null);
        setCaracteristica(caracteristica);
    }
    
    /**
     * Although it is declared after the constructors, this initializer runs before any constructor
     * body, so the setters called there already have a support object. No listener can be attached
     * yet, so those events reach nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(
            PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(
            PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    private Integer idItemAnaliseCriticaDetalhe;

    public Integer getIdItemAnaliseCriticaDetalhe() {
        return idItemAnaliseCriticaDetalhe;
    }

    public void setIdItemAnaliseCriticaDetalhe(Integer idItemAnaliseCriticaDetalhe) {
        Object oldValue = this.idItemAnaliseCriticaDetalhe;
        this.idItemAnaliseCriticaDetalhe = idItemAnaliseCriticaDetalhe;
        // PropertyChangeSupport sends no event when the old and new values are equal and non-null,
        // so setting the same id again is silent.
        changeSupport.firePropertyChange("idItemAnaliseCriticaDetalhe", oldValue, idItemAnaliseCriticaDetalhe);
    }
    private ItemAnaliseCritica itemAnaliseCritica;

    public ItemAnaliseCritica getItemAnaliseCritica() {
        return itemAnaliseCritica;
    }

    public void setItemAnaliseCritica(ItemAnaliseCritica itemAnaliseCritica) {
        Object oldValue = this.itemAnaliseCritica;
        this.itemAnaliseCritica = itemAnaliseCritica;
        changeSupport.firePropertyChange("itemAnaliseCritica", oldValue, itemAnaliseCritica);
    }
    private Caracteristica caracteristica;

    public Caracteristica getCaracteristica() {
        return caracteristica;
    }

    public void setCaracteristica(Caracteristica caracteristica) {
        Object oldValue = this.caracteristica;
        this.caracteristica = caracteristica;
        changeSupport.firePropertyChange("caracteristica", oldValue, caracteristica);
    }
    private DetalheCaracteristica detalheCaracteristica;

    public DetalheCaracteristica getDetalheCaracteristica() {
        return detalheCaracteristica;
    }

    public void setDetalheCaracteristica(DetalheCaracteristica detalheCaracteristica) {
        Object oldValue = this.detalheCaracteristica;
        this.detalheCaracteristica = detalheCaracteristica;
        changeSupport.firePropertyChange("detalheCaracteristica", oldValue, detalheCaracteristica);
    }
    
    public String getDetalheFormatted() {
        // Returns null instead of throwing when no detail is set, for example on objects built
        // with the characteristic-only constructor.
        return (getDetalheCaracteristica() != null) ? getDetalheCaracteristica().toFormattedString() : null;
    }
    
    public String getCaracteristicaFormatted() {
        return (getCaracteristica() != null) ? getCaracteristica().getNmCaracteristica() : null;
    }
}
