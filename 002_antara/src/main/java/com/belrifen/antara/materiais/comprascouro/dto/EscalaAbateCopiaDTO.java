/*
 * Gathers the input for copying a slaughter schedule from one year-month to another: source and
 * target period numbers, a user stamp, a company and a canContinue flag. Only the two period
 * setters and setCanContinue fire property-change events; setEmpresa and setUsuarioStamp assign
 * without notifying, so a bound listener never hears of those two changes.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * DTO para efetuar a cópia de uma escala de abate de um ano/mês para outro.
 *
 */
public class EscalaAbateCopiaDTO implements Serializable {

    /**
     * Each period is a single Integer; both may be null, and nothing here checks that origin and
     * destination differ.
     */
    private Integer nrAnoMesOrigem;
    private Integer nrAnoMesDestino;
    private String usuarioStamp;
    private Empresa empresa;
    /**
     * Primitive, so it starts false and can never be null.
     */
    private boolean canContinue;
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Adiciona um ouvinte de PropertyChange para ser avisado de alguma
     * alteração de propriedade.
     * 
     * @param propertyChangeListener
     */
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
	changeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    /**
     * Remove um ouvinte de PropertyChange para não ser avisado de alguma
     * alteração de propriedade.
     * 
     * @param propertyChangeListener
     */
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
	changeSupport.removePropertyChangeListener(propertyChangeListener);
    }

    public Integer getNrAnoMesOrigem() {
        return nrAnoMesOrigem;
    }

    public void setNrAnoMesOrigem(Integer nrAnoMesOrigem) {
        Integer oldValue = this.nrAnoMesOrigem;
        this.nrAnoMesOrigem = nrAnoMesOrigem;
        changeSupport.firePropertyChange("nrAnoMesOrigem", oldValue, nrAnoMesOrigem);
    }

    public Integer getNrAnoMesDestino() {
        return nrAnoMesDestino;
    }

    public void setNrAnoMesDestino(Integer nrAnoMesDestino) {
        Integer oldValue = this.nrAnoMesDestino;
        this.nrAnoMesDestino = nrAnoMesDestino;
        changeSupport.firePropertyChange("nrAnoMesDestino", oldValue, nrAnoMesDestino);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        // Assigns without firing an event, so listeners are not told of this change.
        this.empresa = empresa;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        // Like setEmpresa, no event is fired here.
        this.usuarioStamp = usuarioStamp;
    }

    public boolean isCanContinue() {
        return canContinue;
    }

    public void setCanContinue(boolean canContinue) {
        boolean oldValue = this.canContinue; 
        this.canContinue = canContinue;
        // The boolean overload fires only when old and new differ, so setting true twice yields a
        // single event.
        changeSupport.firePropertyChange("canContinue", oldValue, canContinue);        
    }
    
}
