/*
 * Holds one FluxoProgramacaoItem record as a bound JavaBean. It links an Operacao and a
 * FluxoOperacional and keeps two day counts, a sequence number and the user and date stamps. Each
 * setter records the previous value, stores the new one and announces the change to registered
 * PropertyChangeListeners under the field's name. Identity for equals and hashCode rests only on
 * idFluxoProgramacaoItem, so an item compares equal only to itself until that id is assigned.
 * toString prints the scalar fields.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FluxoProgramacaoItem implements Serializable {
    private Operacao operacao;
    private String usuarioStamp;
    private Integer idFluxoProgramacaoItem;
    private Integer nrDiasUrgente;
    private Date dataStamp;
    private Integer nrDiasPrevisto;
    private Integer sqFluxoProgramacaoItem;
    private FluxoOperacional fluxoOperacional;

    /**
     * There is one PropertyChangeSupport per instance, created with this bean as the event source.
     * Listeners added through addPropertyChangeListener receive every event the setters below
     * fire.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Operacao getOperacao() {
        return this.operacao;
    }

    public void setOperacao(Operacao operacao) {
        Operacao oldValue = this.operacao;
        this.operacao = operacao;
        // The old value is captured before assignment so the event carries both values.
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same Operacao again is silent, while setting null over null still produces an event.
        changeSupport.firePropertyChange("operacao", oldValue, operacao);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Integer getIdFluxoProgramacaoItem() {
        return this.idFluxoProgramacaoItem;
    }

    public void setIdFluxoProgramacaoItem(Integer idFluxoProgramacaoItem) {
        Integer oldValue = this.idFluxoProgramacaoItem;
        this.idFluxoProgramacaoItem = idFluxoProgramacaoItem;
        changeSupport.firePropertyChange("idFluxoProgramacaoItem", oldValue, idFluxoProgramacaoItem);
    }

    public Integer getNrDiasUrgente() {
        return this.nrDiasUrgente;
    }

    public void setNrDiasUrgente(Integer nrDiasUrgente) {
        Integer oldValue = this.nrDiasUrgente;
        this.nrDiasUrgente = nrDiasUrgente;
        changeSupport.firePropertyChange("nrDiasUrgente", oldValue, nrDiasUrgente);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Integer getNrDiasPrevisto() {
        return this.nrDiasPrevisto;
    }

    public void setNrDiasPrevisto(Integer nrDiasPrevisto) {
        Integer oldValue = this.nrDiasPrevisto;
        this.nrDiasPrevisto = nrDiasPrevisto;
        changeSupport.firePropertyChange("nrDiasPrevisto", oldValue, nrDiasPrevisto);
    }

    public Integer getSqFluxoProgramacaoItem() {
        return this.sqFluxoProgramacaoItem;
    }

    public void setSqFluxoProgramacaoItem(Integer sqFluxoProgramacaoItem) {
        Integer oldValue = this.sqFluxoProgramacaoItem;
        this.sqFluxoProgramacaoItem = sqFluxoProgramacaoItem;
        changeSupport.firePropertyChange("sqFluxoProgramacaoItem", oldValue, sqFluxoProgramacaoItem);
    }

    public FluxoOperacional getFluxoOperacional() {
        return this.fluxoOperacional;
    }

    public void setFluxoOperacional(FluxoOperacional fluxoOperacional) {
        FluxoOperacional oldValue = this.fluxoOperacional;
        this.fluxoOperacional = fluxoOperacional;
        changeSupport.firePropertyChange("fluxoOperacional", oldValue, fluxoOperacional);
    }

    /**
     * Two distinct instances are equal only when both carry a non-null idFluxoProgramacaoItem with
     * equal values. For example, ids 7 and 7 give true. An item whose id is null equals no other
     * instance, not even another item with a null id.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof FluxoProgramacaoItem))
            return false;
        FluxoProgramacaoItem castedObj = (FluxoProgramacaoItem) o;
        // A null id on either side falls through to false; no other field is compared.
        if (this.idFluxoProgramacaoItem != null && castedObj.getIdFluxoProgramacaoItem() != null)
            return this.idFluxoProgramacaoItem.equals(castedObj.getIdFluxoProgramacaoItem());
        return false;
    }

    public int hashCode() {
        // The hash is built from the runtime class name and the same id that equals uses. Changing
        // the id after the item is placed in a HashSet or HashMap leaves it in the wrong bucket.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idFluxoProgramacaoItem);
    }

    public String toString() {
        // Only the id, sequence, day counts and stamps are written. The operacao and
        // fluxoOperacional references are left out, so their own toString methods are never called
        // from here. Output begins like "[FluxoProgramacaoItem: idFluxoProgramacaoItem: 7
        // sqFluxoProgramacaoItem: 1", and null fields print as "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[FluxoProgramacaoItem:");
        buffer.append(" idFluxoProgramacaoItem: ");
        buffer.append(this.idFluxoProgramacaoItem);
        buffer.append(" sqFluxoProgramacaoItem: ");
        buffer.append(this.sqFluxoProgramacaoItem);
        buffer.append(" nrDiasUrgente: ");
        buffer.append(this.nrDiasUrgente);
        buffer.append(" nrDiasPrevisto: ");
        buffer.append(this.nrDiasPrevisto);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
