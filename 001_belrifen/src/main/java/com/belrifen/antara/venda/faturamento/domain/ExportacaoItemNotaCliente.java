/*
 * Holds export data for one ItemNotaCliente: drawback number, export registration number, export
 * NF-e key, exported quantity and an audit stamp. Setters notify listeners through a
 * PropertyChangeSupport owned by the instance, which accepts both all-property and single-property
 * subscriptions. allPropertiesEmpty and allPropertiesFilled look only at the NF-e key, the
 * quantity and the registration number, so callers can tell an untouched record from a complete
 * one. nrDrawback, the id, the linked item and the stamps play no part in either check.
 */
package com.belrifen.antara.venda.faturamento.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ExportacaoItemNotaCliente implements Serializable{
    private Integer idExportacaoItemNotaCliente;
    private ItemNotaCliente itemNotaCliente;
    private Long nrDrawback;
    private Long nrRegistroExportacao;
    private String nrChaveNFeExportacao;
    private Double quantidadeExportado;
    private String usuarioStamp;
    private Date dataStamp;
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Subscribes to one property only. The name must equal the string the setter fires, such as
     * "quantidadeExportado", or the listener never receives events.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }
    
    public Integer getIdExportacaoItemNotaCliente() {
        return idExportacaoItemNotaCliente;
    }
    public void setIdExportacaoItemNotaCliente(Integer idExportacaoItemNotaCliente) {
        final Object oldValue = this.idExportacaoItemNotaCliente;
        this.idExportacaoItemNotaCliente = idExportacaoItemNotaCliente;
        changeSupport.firePropertyChange("idExportacaoItemNotaCliente", oldValue, idExportacaoItemNotaCliente);
    }

    public ItemNotaCliente getItemNotaCliente() {
        return itemNotaCliente;
    }
    public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
        final Object oldValue = this.itemNotaCliente;
        this.itemNotaCliente = itemNotaCliente;
        changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);
    }

    public Long getNrDrawback() {
        return nrDrawback;
    }
    public void setNrDrawback(Long nrDrawback) {
        // nrDrawback fires change events like the other fields, but neither completeness check
        // reads it, so setting only the drawback number leaves allPropertiesEmpty true.
        final Object oldValue = this.nrDrawback;
        this.nrDrawback = nrDrawback;
        changeSupport.firePropertyChange("nrDrawback", oldValue, nrDrawback);
    }

    public Long getNrRegistroExportacao() {
        return nrRegistroExportacao;
    }
    public void setNrRegistroExportacao(Long nrRegistroExportacao) {
        final Object oldValue = this.nrRegistroExportacao;
        this.nrRegistroExportacao = nrRegistroExportacao;
        changeSupport.firePropertyChange("nrRegistroExportacao", oldValue, nrRegistroExportacao);
    }

    public String getNrChaveNFeExportacao() {
        return nrChaveNFeExportacao;
    }
    public void setNrChaveNFeExportacao(String nrChaveNFeExportacao) {
        final Object oldValue = this.nrChaveNFeExportacao;
        this.nrChaveNFeExportacao = nrChaveNFeExportacao;
        changeSupport.firePropertyChange("nrChaveNFeExportacao", oldValue, nrChaveNFeExportacao);
    }

    public Double getQuantidadeExportado() {
        return quantidadeExportado;
    }
    public void setQuantidadeExportado(Double quantidadeExportado) {
        // Replacing 10.0 with 10.0 fires nothing, because PropertyChangeSupport drops events whose
        // old and new values are equal and non-null; null over null still fires.
        final Object oldValue = this.quantidadeExportado;
        this.quantidadeExportado = quantidadeExportado;
        changeSupport.firePropertyChange("quantidadeExportado", oldValue, quantidadeExportado);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    public void setUsuarioStamp(String usuarioStamp) {
        final Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }
    public void setDataStamp(Date dataStamp) {
        final Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Returns true only when the key, the quantity and the registration number are all null. With
     * the key and quantity set but the registration number null, this returns false and
     * allPropertiesFilled also returns false, so a partly filled record fails both checks.
     */
    public boolean allPropertiesEmpty(){
        return (nrChaveNFeExportacao == null && quantidadeExportado == null && nrRegistroExportacao == null );
    }
    
    /**
     * Returns true only when all three checked fields are non-null. On a new instance this returns
     * false and allPropertiesEmpty returns true.
     */
    public boolean allPropertiesFilled(){
        return (nrChaveNFeExportacao != null && quantidadeExportado != null && nrRegistroExportacao != null );
    }
}
