/*
 * Represents one graded item within an inspection region: a sequence number (sqNota), a value
 * (vlNota), user and date stamps, and a link to the parent region. Each setter fires a property
 * change through this instance's own PropertyChangeSupport. The two derived getters read the
 * parent region to build a label of the form "sequence-name", and they fall back to an empty
 * string or zero when no parent is set.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class InspecaoDetalheCaracteristicaRegiaoItem implements Serializable {

    private Integer idInspecaoDetalheCaracteristicaItem;
    private InspecaoDetalheCaracteristicaRegiao inspecaoDetalheCaracteristicaRegiao;
    /**
     * Key that InspecaoDetalheCaracteristicaRegiao.getInspecaoDetalheCaracteristicaRegiaoItem
     * matches against its argument.
     */
    private Integer sqNota;
    private Double vlNota;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Per-instance event source; listeners attach through addPropertyChangeListener and
     * removePropertyChangeListener.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdInspecaoDetalheCaracteristicaItem() {
        return idInspecaoDetalheCaracteristicaItem;
    }

    public void setIdInspecaoDetalheCaracteristicaItem(Integer idInspecaoDetalheCaracteristicaItem) {
        // Like every setter here, this one captures the old value before assigning so the fired
        // event can carry both values; equal non-null values produce no event.
        PropertyChangeSupport changeSupport = this.changeSupport;
        Integer oldIdInspecaoDetalheCaracteristicaItem = this.idInspecaoDetalheCaracteristicaItem;
        this.idInspecaoDetalheCaracteristicaItem = idInspecaoDetalheCaracteristicaItem;
        changeSupport.firePropertyChange("idInspecaoDetalheCaracteristicaItem", oldIdInspecaoDetalheCaracteristicaItem, idInspecaoDetalheCaracteristicaItem);
    }

    public InspecaoDetalheCaracteristicaRegiao getInspecaoDetalheCaracteristicaRegiao() {
        return inspecaoDetalheCaracteristicaRegiao;
    }

    public void setInspecaoDetalheCaracteristicaRegiao(InspecaoDetalheCaracteristicaRegiao inspecaoDetalheCaracteristicaRegiao) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        InspecaoDetalheCaracteristicaRegiao oldInspecaoDetalheCaracteristicaRegiao = this.inspecaoDetalheCaracteristicaRegiao;
        this.inspecaoDetalheCaracteristicaRegiao = inspecaoDetalheCaracteristicaRegiao;
        changeSupport.firePropertyChange("inspecaoDetalheCaracteristicaRegiao", oldInspecaoDetalheCaracteristicaRegiao, inspecaoDetalheCaracteristicaRegiao);
    }

    public Integer getSqNota() {
        return sqNota;
    }

    public void setSqNota(Integer sqNota) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        Integer oldSqNota = this.sqNota;
        this.sqNota = sqNota;
        changeSupport.firePropertyChange("sqNota", oldSqNota, sqNota);
    }

    public Double getVlNota() {
        return vlNota;
    }

    public void setVlNota(Double vlNota) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        Double oldVlNota = this.vlNota;
        this.vlNota = vlNota;
        changeSupport.firePropertyChange("vlNota", oldVlNota, vlNota);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String oldUsuarioStamp = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldUsuarioStamp, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        Date oldDataStamp = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldDataStamp, dataStamp);
    }

    public String getTxRegiaoZonaCouro() {
        // Returns an empty string when there is no parent region; otherwise it joins the region's
        // sequence and the zone name, so a sequence of 3 and a zone name N give "3-N". The
        // parent's region detail and its zone region must both be non-null, or the call throws.
        return getInspecaoDetalheCaracteristicaRegiao() == null ? "" : getSqRegiaoZonaCouro() + "-" + getInspecaoDetalheCaracteristicaRegiao().getRegiaoCouroDetalhe().getRegiaoZonaCouro().getNmRegiaoZonaCouro();
    }

    public Integer getSqRegiaoZonaCouro() {
        // Returns 0 when there is no parent region; otherwise it unboxes the parent's sequencia,
        // which throws if that sequence is null.
        return getInspecaoDetalheCaracteristicaRegiao() == null ? 0 : getInspecaoDetalheCaracteristicaRegiao().getSequencia().intValue();
    }

}
