/*
 * Bean for one tax line of a customer invoice item, tying the item, the tax and an indexer
 * parameter to a calculation base, tax amount, rate and base reduction. Every setter first records
 * the old value, then assigns the new one, then fires a PropertyChangeEvent through a single
 * shared PropertyChangeSupport. PropertyChangeSupport sends no event when the old and new values
 * are equal and non-null, so listeners only hear about real changes. Identity, equality and
 * hashing rest only on the id field.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemNotaClienteImpostoIdx implements Serializable,
                                                  InterfaceIdx, ItemNotaFiscalImpostoIdxItf {

    private Integer idItemNotaClienteImpostoIdx;
    private ParametroIndexador parametroIndexador;
    private ItemNotaCliente itemNotaCliente;
    private Imposto imposto;
    @IdxUpdater
    private Double vlBaseCalculo;
    @IdxUpdater
    private Double vlImposto;
    @IdxUpdater
    private Double peImposto;
    @IdxUpdater
    private Double peReducaoBase;
    private Double vlIndEconomico;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * This one support object serves every setter, and this bean is the source of each event it
     * sends.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners get events for all properties, so they must be registered before the setters run
     * to see those changes.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public Integer getIdItemNotaClienteImpostoIdx() {
        return idItemNotaClienteImpostoIdx;
    }

    public ItemNotaCliente getItemNotaCliente() {
        return itemNotaCliente;
    }

    public Imposto getImposto() {
        return imposto;
    }

    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public Double getVlBaseCalculo() {
        return vlBaseCalculo;
    }

    public Double getVlImposto() {
        return vlImposto;
    }

    public Double getPeImposto() {
        return peImposto;
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    /**
     * All setters follow this order. The old value is captured before assignment so the event can
     * carry both values. The event fires after assignment, so a listener that calls the getter
     * already sees the new value.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public void setIdItemNotaClienteImpostoIdx(Integer idItemNotaClienteImpostoIdx) {
        Integer oldValue = this.idItemNotaClienteImpostoIdx;
        this.idItemNotaClienteImpostoIdx = idItemNotaClienteImpostoIdx;
        this.changeSupport.firePropertyChange("idItemNotaClienteImpostoIdx", oldValue, idItemNotaClienteImpostoIdx);
    }

    public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
        ItemNotaCliente oldValue = this.itemNotaCliente;
        this.itemNotaCliente = itemNotaCliente;
        this.changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);
    }

    public void setImposto(Imposto imposto) {
        Imposto oldValue = this.imposto;
        this.imposto = imposto;
        this.changeSupport.firePropertyChange("imposto", oldValue, imposto);
    }

    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        this.changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public void setVlBaseCalculo(Double vlBaseCalculo) {
        Double oldValue = this.vlBaseCalculo;
        this.vlBaseCalculo = vlBaseCalculo;
        this.changeSupport.firePropertyChange("vlBaseCalculo", oldValue, vlBaseCalculo);
    }

    public void setVlImposto(Double vlImposto) {
        Double oldValue = this.vlImposto;
        this.vlImposto = vlImposto;
        this.changeSupport.firePropertyChange("vlImposto", oldValue, vlImposto);
    }

    public void setPeImposto(Double peImposto) {
        Double oldValue = this.peImposto;
        this.peImposto = peImposto;
        this.changeSupport.firePropertyChange("peImposto", oldValue, peImposto);
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        this.changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    public Double getPeReducaoBase() {
        return peReducaoBase;
    }

    public void setPeReducaoBase(Double peReducaoBase) {
        Double oldValue = this.peReducaoBase;
        this.peReducaoBase = peReducaoBase;
        this.changeSupport.firePropertyChange("peReducaoBase", oldValue, peReducaoBase);
    }

    /**
     * Two instances are equal when they are the same reference, or when both ids are non-null and
     * match. For example, ids 5 and 5 give true. Two distinct unsaved instances with null ids give
     * false even if every other field matches.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof ItemNotaClienteImpostoIdx))
            return false;
        final ItemNotaClienteImpostoIdx castedObj = (ItemNotaClienteImpostoIdx) o;
        // Compare only if both have key != null
        if (idItemNotaClienteImpostoIdx != null && castedObj.getIdItemNotaClienteImpostoIdx()!= null)
            return this.idItemNotaClienteImpostoIdx.equals(castedObj.getIdItemNotaClienteImpostoIdx());
        else
            return false;
    }

    /**
     * Prints the id, the numeric values and the stamps. The item, tax and indexer parameter
     * references are left out, and unset values appear as null.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ItemNotaClienteImpostoIdx:");
        buffer.append(" idItemNotaClienteImpostoIdx: ");buffer.append(idItemNotaClienteImpostoIdx);
        buffer.append(" vlBaseCalculo: ");buffer.append(vlBaseCalculo);
        buffer.append(" vlImposto: ");buffer.append(vlImposto);
        buffer.append(" peImposto: ");buffer.append(peImposto);
        buffer.append(" peReducaoBase: ");buffer.append(peReducaoBase);
        buffer.append(" vlIndEconomico: ");buffer.append(vlIndEconomico);
        buffer.append(" dataStamp: ");buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
    /**
     * Built from the class name and the id alone, which keeps it consistent with equals. Because
     * assigning the id changes the hash, the id should be set before the object goes into a
     * hash-based collection.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), idItemNotaClienteImpostoIdx);
    }

    /**
     * Always returns null, because this bean stores no movement value.
     */
    public Double getVlMovimento() {
        return null;
    }
}
