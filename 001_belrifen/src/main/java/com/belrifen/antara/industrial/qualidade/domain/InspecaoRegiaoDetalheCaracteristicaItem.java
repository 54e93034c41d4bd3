/*
 * Pairs one region with that region's item for a single sequence, forming one cell of a row. The
 * converter creates one pair per region and sequence, and the setters fire property events through
 * a private PropertyChangeSupport.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class InspecaoRegiaoDetalheCaracteristicaItem implements Serializable {

    /**
     * The region this cell belongs to. It supplies the sequence returned by getSequenciaRegiao.
     */
    private InspecaoDetalheCaracteristicaRegiao inspecaoDetalheCaracteristicaRegiao;
    /**
     * Either an existing item or a zero-grade item added while the converter pads the region.
     */
    private InspecaoDetalheCaracteristicaRegiaoItem inspecaoDetalheCaracteristicaRegiaoItem;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the inspecaoDetalheCaracteristicaRegiao
     */
    public InspecaoDetalheCaracteristicaRegiao getInspecaoDetalheCaracteristicaRegiao() {
        return inspecaoDetalheCaracteristicaRegiao;
    }

    /**
     * @param inspecaoDetalheCaracteristicaRegiao the
     * inspecaoDetalheCaracteristicaRegiao to set
     */
    public void setInspecaoDetalheCaracteristicaRegiao(InspecaoDetalheCaracteristicaRegiao inspecaoDetalheCaracteristicaRegiao) {
        final Object oldValue = this.inspecaoDetalheCaracteristicaRegiao;
        this.inspecaoDetalheCaracteristicaRegiao = inspecaoDetalheCaracteristicaRegiao;
        changeSupport.firePropertyChange("inspecaoDetalheCaracteristicaRegiao", oldValue, inspecaoDetalheCaracteristicaRegiao);
    }

    /**
     * @return the inspecaoDetalheCaracteristicaRegiaoItem
     */
    public InspecaoDetalheCaracteristicaRegiaoItem getInspecaoDetalheCaracteristicaRegiaoItem() {
        return inspecaoDetalheCaracteristicaRegiaoItem;
    }

    /**
     * @param inspecaoDetalheCaracteristicaRegiaoItem the
     * inspecaoDetalheCaracteristicaRegiaoItem to set
     */
    public void setInspecaoDetalheCaracteristicaRegiaoItem(InspecaoDetalheCaracteristicaRegiaoItem inspecaoDetalheCaracteristicaRegiaoItem) {
        final Object oldValue = this.inspecaoDetalheCaracteristicaRegiaoItem;
        this.inspecaoDetalheCaracteristicaRegiaoItem = inspecaoDetalheCaracteristicaRegiaoItem;
        changeSupport.firePropertyChange("inspecaoDetalheCaracteristicaRegiaoItem", oldValue, inspecaoDetalheCaracteristicaRegiaoItem);
    }

    /**
     * Sequencia da regiao
     * @return 
     */
    public Integer getSequenciaRegiao() {
        // Requires the region to be set, since the value is read from it. The converter sets the
        // region before adding the item to a row.
        return getInspecaoDetalheCaracteristicaRegiao().getSequencia();
    }
}
