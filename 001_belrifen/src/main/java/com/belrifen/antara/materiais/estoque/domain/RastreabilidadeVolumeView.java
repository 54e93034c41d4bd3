/*
 * Combines a LoteExpediente, an OrdemProducao and a Volume with two movement quantities as one
 * serializable record. Each setter reports its change through one shared PropertyChangeSupport.
 * The quantities start at zero rather than null, so reading them before any setter is called gives
 * 0.0.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class RastreabilidadeVolumeView implements Serializable {

    private LoteExpediente loteExpediente;
    private OrdemProducao ordemProducao;
    private Volume volume;
    /**
     * Starting at 0D means sums or arithmetic on an untouched instance do not hit a null. Both
     * setters still accept null, though.
     */
    private Double qtMovimento = 0D;
    private Double qtMovimentoGer = 0D;
    
    /**
     * One support object serves every property, so a listener added through
     * addPropertyChangeListener hears about all five fields.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Add PropertyChangeListener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Remove PropertyChangeListener.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        LoteExpediente old = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", old, loteExpediente);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        OrdemProducao old = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", old, ordemProducao);
    }

    public Double getQtMovimento() {
        return qtMovimento;
    }

    public void setQtMovimento(Double qtMovimento) {
        // The previous value is kept so the event carries both. Setting 0.0 when the field already
        // holds 0.0 fires nothing, because equal non-null values are suppressed.
        Double old = this.qtMovimento;
        this.qtMovimento = qtMovimento;
        changeSupport.firePropertyChange("qtMovimento", old, qtMovimento);
    }

    public Double getQtMovimentoGer() {
        return qtMovimentoGer;
    }

    public void setQtMovimentoGer(Double qtMovimentoGer) {
        Double old = this.qtMovimentoGer;
        this.qtMovimentoGer = qtMovimentoGer;
        changeSupport.firePropertyChange("qtMovimentoGer", old, qtMovimentoGer);
    }

    public Volume getVolume() {
        return volume;
    }

    /**
     * Follows the same capture-old, assign, then fire order as the other setters. Listeners
     * therefore read the new volume when they query the bean during the event.
     */
    public void setVolume(Volume volume) {
        
        Volume old = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", old, volume);
    }
    
}
