/*
 * Serializable bean that links an ItemNotaOrdemProducao to a VolumeItem and records the user and
 * date stamps of that link. Each setter first swaps the field and then fires a property change
 * named after the field through one shared PropertyChangeSupport, so listeners registered with
 * addPropertyChangeListener receive the old and new value of each change. Identity rests on
 * idVolumeItemNotaOP alone: equals and hashCode ignore the linked item, the volume and the stamps.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class VolumeItemNotaOP implements Serializable {
    private Integer idVolumeItemNotaOP;
    private ItemNotaOrdemProducao itemNotaOrdemProducao;
    private VolumeItem volumeItem;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Created per instance with this object as the event source, and every setter reports through
     * it; PropertyChangeSupport does not fire when the old and new values are both non-null and
     * equal.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdVolumeItemNotaOP() {
        return idVolumeItemNotaOP;
    }

    public void setIdVolumeItemNotaOP(Integer idVolumeItemNotaOP) {
        Integer oldValue = this.idVolumeItemNotaOP;
        this.idVolumeItemNotaOP = idVolumeItemNotaOP;
        changeSupport.firePropertyChange("idVolumeItemNotaOP", oldValue, idVolumeItemNotaOP);
    }

    public ItemNotaOrdemProducao getItemNotaOrdemProducao() {
        return itemNotaOrdemProducao;
    }

    public void setItemNotaOrdemProducao(ItemNotaOrdemProducao itemNotaOrdemProducao) {
        ItemNotaOrdemProducao oldValue = this.itemNotaOrdemProducao;
        this.itemNotaOrdemProducao = itemNotaOrdemProducao;
        changeSupport.firePropertyChange("itemNotaOrdemProducao", oldValue, itemNotaOrdemProducao);
    }

    public VolumeItem getVolumeItem() {
        return volumeItem;
    }

    public void setVolumeItem(VolumeItem volumeItem) {
        VolumeItem oldValue = this.volumeItem;
        this.volumeItem = volumeItem;
        changeSupport.firePropertyChange("volumeItem", oldValue, volumeItem);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof VolumeItemNotaOP)) {
            return false;
        }

        VolumeItemNotaOP castedObj = (VolumeItemNotaOP) o;

        // An object without an id never equals another instance, so two unsaved links with
        // identical fields compare unequal; only the identity check above matches them.
        if (getIdVolumeItemNotaOP() == null || castedObj.getIdVolumeItemNotaOP() == null) {
            return false;

        }


        return getIdVolumeItemNotaOP().equals(castedObj.getIdVolumeItemNotaOP());
    }

    @Override
    public int hashCode() {
        // Combines the class name with the same id that equals compares, so objects equal by id
        // share a hash code; an object whose id is set after it enters a hash-based collection
        // changes its hash there.
        return BeanUtils.calculateHashcode(getClass().getName(), idVolumeItemNotaOP);
    }

    @Override
    public String toString() {
        // Prints only the id and the two stamps; the linked item and volume are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[VolumeItemNotaOP: ").append("idVolumeItemNotaOP: ").append(idVolumeItemNotaOP)
                .append("usuarioStamp: ").append(usuarioStamp).append("dataStamp: ").append(dataStamp).append(
                        "]");
        return buffer.toString();
    }
}
