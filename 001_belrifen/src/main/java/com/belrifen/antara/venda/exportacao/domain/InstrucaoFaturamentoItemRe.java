/*
 * A serializable bean that holds one item line of an InstrucaoFaturamentoRe: a quantity in a
 * principal unit, an optional quantity in a secondary unit, an item description, an NCM number, a
 * sequence number and audit stamp fields. Every setter stores the new value and then reports the
 * change through one shared PropertyChangeSupport, using the field's own name as the property
 * name. Listeners register with addPropertyChangeListener and receive old and new values.
 * InstrucaoFaturamentoReRowItemSorter builds these items: it sets NCM, description, units and
 * quantities, then sqItem, and adds later quantities into an item that already exists.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class InstrucaoFaturamentoItemRe implements Serializable {

    private Integer idInstrucaoFaturamentoItemRe;

    /**
     * Back reference to the owning instruction; the sorter leaves it null, so whoever attaches the
     * item to an InstrucaoFaturamentoRe must set it.
     */
    private InstrucaoFaturamentoRe instrucaoFaturamentoRe;

    /**
     * For rows whose unit type is "A", the sorter stores the quantity converted to the industrial
     * parameter's M2 unit. For other rows it stores the original quantity, and it adds each
     * further row with the same key into this value.
     */
    private Double qtUnidadeMedidaPrincipal;

    private UnidadeMedida unidadeMedidaPrincipal;

    /**
     * Stays null when the item was built from a row whose unit type is not "A", because only that
     * branch of the sorter fills the secondary unit and quantity.
     */
    private Double qtUnidadeMedidaSecundaria;

    private UnidadeMedida unidadeMedidaSecundaria;

    private String txDescricaoItem;

    private String nrNcm;

    /**
     * One-based position given by the sorter in the order each grouping key was first seen, e.g. 1
     * for the first distinct NCM/unit pair and 2 for the next.
     */
    private Integer sqItem;



    /* STAMP */
    private Date dataStamp;

    private String usuarioStamp;

    /**
     * Each instance has its own listener registry created with this bean as the event source, so
     * events name this item.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdInstrucaoFaturamentoItemRe() {
        return idInstrucaoFaturamentoItemRe;
    }

    /**
     * The old value is captured before assignment. PropertyChangeSupport sends no event when old
     * and new are equal or both null, so repeating a value notifies no one.
     */
    public void setIdInstrucaoFaturamentoItemRe(Integer idInstrucaoFaturamentoItemRe) {
        Object oldValue = this.idInstrucaoFaturamentoItemRe;
        this.idInstrucaoFaturamentoItemRe = idInstrucaoFaturamentoItemRe;
        changeSupport.firePropertyChange("idInstrucaoFaturamentoItemRe", oldValue, idInstrucaoFaturamentoItemRe);
    }

    public InstrucaoFaturamentoRe getInstrucaoFaturamentoRe() {
        return instrucaoFaturamentoRe;
    }

    public void setInstrucaoFaturamentoRe(InstrucaoFaturamentoRe instrucaoFaturamentoRe) {
        Object oldValue = this.instrucaoFaturamentoRe;
        this.instrucaoFaturamentoRe = instrucaoFaturamentoRe;
        changeSupport.firePropertyChange("instrucaoFaturamentoRe", oldValue, instrucaoFaturamentoRe);
    }

    public Double getQtUnidadeMedidaPrincipal() {
        return qtUnidadeMedidaPrincipal;
    }

    /**
     * Double values are compared with equals, so storing a sum identical to the current quantity
     * fires no event, while any different sum does.
     */
    public void setQtUnidadeMedidaPrincipal(Double qtUnidadeMedidaPrincipal) {
        Object oldValue = this.qtUnidadeMedidaPrincipal;
        this.qtUnidadeMedidaPrincipal = qtUnidadeMedidaPrincipal;
        changeSupport.firePropertyChange("qtUnidadeMedidaPrincipal", oldValue, qtUnidadeMedidaPrincipal);
    }

    public UnidadeMedida getUnidadeMedidaPrincipal() {
        return unidadeMedidaPrincipal;
    }

    public void setUnidadeMedidaPrincipal(UnidadeMedida unidadeMedidaPrincipal) {
        Object oldValue = this.unidadeMedidaPrincipal;
        this.unidadeMedidaPrincipal = unidadeMedidaPrincipal;
        changeSupport.firePropertyChange("unidadeMedidaPrincipal", oldValue, unidadeMedidaPrincipal);
    }

    public Double getQtUnidadeMedidaSecundaria() {
        return qtUnidadeMedidaSecundaria;
    }

    public void setQtUnidadeMedidaSecundaria(Double qtUnidadeMedidaSecundaria) {
        Object oldValue = this.qtUnidadeMedidaSecundaria;
        this.qtUnidadeMedidaSecundaria = qtUnidadeMedidaSecundaria;
        changeSupport.firePropertyChange("qtUnidadeMedidaSecundaria", oldValue, qtUnidadeMedidaSecundaria);
    }

    public UnidadeMedida getUnidadeMedidaSecundaria() {
        return unidadeMedidaSecundaria;
    }

    public void setUnidadeMedidaSecundaria(UnidadeMedida unidadeMedidaSecundaria) {
        Object oldValue = this.unidadeMedidaSecundaria;
        this.unidadeMedidaSecundaria = unidadeMedidaSecundaria;
        changeSupport.firePropertyChange("unidadeMedidaSecundaria", oldValue, unidadeMedidaSecundaria);
    }

    public String getTxDescricaoItem() {
        return txDescricaoItem;
    }

    public void setTxDescricaoItem(String txDescricaoItem) {
        Object oldValue = this.txDescricaoItem;
        this.txDescricaoItem = txDescricaoItem;
        changeSupport.firePropertyChange("txDescricaoItem", oldValue, txDescricaoItem);
    }

    public String getNrNcm() {
        return nrNcm;
    }

    public void setNrNcm(String nrNcm) {
        Object oldValue = this.nrNcm;
        this.nrNcm = nrNcm;
        changeSupport.firePropertyChange("nrNcm", oldValue, nrNcm);
    }

    public Integer getSqItem() {
        return sqItem;
    }

    public void setSqItem(Integer sqItem) {
        Object oldValue = this.sqItem;
        this.sqItem = sqItem;
        changeSupport.firePropertyChange("sqItem", oldValue, sqItem);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Stamp setters follow the same notify pattern as the data fields, so listeners also see audit
     * changes.
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

}
