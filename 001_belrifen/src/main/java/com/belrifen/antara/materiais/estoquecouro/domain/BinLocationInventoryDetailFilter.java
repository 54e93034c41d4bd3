/*
 * Holds a volume, a stock position, a parent inventory and a count number, the same kinds of
 * values BinLocationInventoryDetail carries. Setters fire PropertyChangeEvents through a shared
 * PropertyChangeSupport, just like the domain beans. getNrContagem falls back to "1" when no count
 * has been set, which is the same default BinLocationInventoryDetail.getNrContagem uses, so an
 * unset count here and an unset count on a detail read the same.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;

import java.io.Serializable;

public class BinLocationInventoryDetailFilter implements Serializable {
    private Volume volume;
    private PosicaoDeposito posicaoDeposito;
    private BinLocationInventory binLocationInventory;
    /**
     * Stored raw and may be null. Readers should go through getNrContagem, which applies the
     * default.
     */
    private String nrContagem;

    /**
     * Events carry this filter as the source. They are skipped when the old and new values are
     * equal and non-null.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public BinLocationInventoryDetailFilter() {
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        Volume oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public PosicaoDeposito getPosicaoDeposito() {
        return posicaoDeposito;
    }

    public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
        PosicaoDeposito oldValue = this.posicaoDeposito;
        this.posicaoDeposito = posicaoDeposito;
        changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
    }

    public BinLocationInventory getBinLocationInventory() {
        return binLocationInventory;
    }

    public void setBinLocationInventory(BinLocationInventory binLocationInventory) {
        BinLocationInventory oldValue = this.binLocationInventory;
        this.binLocationInventory = binLocationInventory;
        changeSupport.firePropertyChange("binLocationInventory", oldValue, binLocationInventory);
    }

    /**
     * An unset count reads as "1". The setter still fires with the raw, possibly null value, so
     * listeners see the stored value, not this default.
     */
    public String getNrContagem() {
        return (nrContagem == null ? "1" : nrContagem);
    }

    public void setNrContagem(String nrContagem) {
        String oldValue = this.nrContagem;
        this.nrContagem = nrContagem;
        changeSupport.firePropertyChange("nrContagem", oldValue, nrContagem);
    }
}
