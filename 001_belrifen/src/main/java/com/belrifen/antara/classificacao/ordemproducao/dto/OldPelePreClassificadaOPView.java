/*
 * Mutable bean for a pre-classified row holding a sequence, a class name and an area. Each setter
 * stores the value and then notifies registered PropertyChangeListeners, so bound components can
 * refresh without polling.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class OldPelePreClassificadaOPView implements Serializable {

    private Integer sequencia;
    private String nmClasse;
    private Double qtArea;

    /**
     * Listeners added here get events named after the fields. PropertyChangeSupport sends no event
     * when the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        // The old value is read before the assignment so that the event carries both the previous
        // and the new value.
        Object oldValue = this.nmClasse;
        this.nmClasse = nmClasse;
        this.changeSupport.firePropertyChange("nmClasse", oldValue, nmClasse);
    }

    public Double getQtArea() {
        return qtArea;
    }

    public void setQtArea(Double qtArea) {
        Object oldValue = this.qtArea;
        this.qtArea = qtArea;
        this.changeSupport.firePropertyChange("qtArea", oldValue, qtArea);
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        Object oldValue = this.sequencia;
        this.sequencia = sequencia;
        this.changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
    }
}
