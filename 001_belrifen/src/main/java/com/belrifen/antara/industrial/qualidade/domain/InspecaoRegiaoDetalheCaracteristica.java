/*
 * One row of the inspection table: a sequence number plus a list of items, one for each region,
 * each pairing a region with that region's entry for this sequence.
 * InspecaoRegiaoDetalheCaracteristicaConversor creates these rows and fills them through
 * addInspecaoRegiaoDetalheCaracteristicaItem. Setters fire bound property events through
 * changeSupport.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * VO para auxiliar a tabela de inspeção
 */
public class InspecaoRegiaoDetalheCaracteristica implements Serializable {

    /**
     * Row number, starting at 1 as the converter assigns it.
     */
    private Integer sequencia;
    private List<InspecaoRegiaoDetalheCaracteristicaItem> inspecoesRegioesDetalhesCaracteristicasItens;
    /**
     * Protected, so subclasses can fire their own property events through the same support.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Registers a listener for one named property only, such as "sequencia".
     */
    public void addPropertyChangeListener(String p, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(p, l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void removePropertyChangeListener(String p, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(p, l);
    }

    /**
     * @return the sequencia
     */
    public Integer getSequencia() {
        return sequencia;
    }

    /**
     * @param sequencia the sequencia to set
     */
    public void setSequencia(Integer sequencia) {
        final Object oldValue = this.sequencia;
        this.sequencia = sequencia;
        changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
    }

    /**
     * @return the inspecoesRegioesDetalhesCaracteristicasItens
     */
    public List<InspecaoRegiaoDetalheCaracteristicaItem> getInspecoesRegioesDetalhesCaracteristicasItens() {
        return inspecoesRegioesDetalhesCaracteristicasItens;
    }

    /**
     * @param inspecoesRegioesDetalhesCaracteristicasItens the
     * inspecoesRegioesDetalhesCaracteristicasItens to set
     */
    public void setInspecoesRegioesDetalhesCaracteristicasItens(List<InspecaoRegiaoDetalheCaracteristicaItem> inspecoesRegioesDetalhesCaracteristicasItens) {
        Object oldValue = this.inspecoesRegioesDetalhesCaracteristicasItens;
        this.inspecoesRegioesDetalhesCaracteristicasItens = inspecoesRegioesDetalhesCaracteristicasItens;
        changeSupport.firePropertyChange("inspecoesRegioesDetalhesCaracteristicasItens", oldValue, inspecoesRegioesDetalhesCaracteristicasItens);
    }

    /**
     * The list is created lazily through the setter, so listeners get one event when it goes from
     * null to an empty list. Later adds change the list in place and fire no event. Items keep
     * their insertion order, which the converter sets to the region order.
     */
    public void addInspecaoRegiaoDetalheCaracteristicaItem(InspecaoRegiaoDetalheCaracteristicaItem inspecaoRegiaoDetalheCaracteristicaItem) {
        if (getInspecoesRegioesDetalhesCaracteristicasItens() == null) {
            setInspecoesRegioesDetalhesCaracteristicasItens(new ArrayList<InspecaoRegiaoDetalheCaracteristicaItem>());
        }
        getInspecoesRegioesDetalhesCaracteristicasItens().add(inspecaoRegiaoDetalheCaracteristicaItem);
    }
}
