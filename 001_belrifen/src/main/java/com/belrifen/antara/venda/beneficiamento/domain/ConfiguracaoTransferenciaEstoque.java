/*
 * Holds one stock-transfer configuration record as a mutable bean linking an ItemNatureza, a
 * TransferenciaEstoque and a supplier Pessoa, plus an id and user and date stamps. Every setter
 * stores the new value and then reports the change through one shared PropertyChangeSupport, so
 * any listener added through addPropertyChangeListener hears about changes to all six properties.
 * The no-argument constructor leaves every field null, and the class checks no field and no
 * relation between them.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ConfiguracaoTransferenciaEstoque implements Serializable {
    private Integer idConfiguracaoTransferenciaEstoque;
    private String usuarioStamp;
    private Date dataStamp;
    private ItemNatureza itemNatureza;
    private TransferenciaEstoque transferenciaEstoque;
    private Pessoa fornecedor;
    
    /**
     * Created with this bean as the event source; it is the only place listeners are kept, so
     * events reach only listeners added through the two methods below.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public ConfiguracaoTransferenciaEstoque(){}
    
    /**
     * A registered listener receives events for every property, each tagged with the name string
     * its setter passes.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    /**
     * @return the idConfiguracaoTransferenciaEstoque
     */
    public Integer getIdConfiguracaoTransferenciaEstoque() {
        return idConfiguracaoTransferenciaEstoque;
    }

    /**
     * @param idConfiguracaoTransferenciaEstoque the idConfiguracaoTransferenciaEstoque to set
     */
    public void setIdConfiguracaoTransferenciaEstoque(Integer idConfiguracaoTransferenciaEstoque) {
        // Reading the old value before the assignment lets the event carry both values;
        // PropertyChangeSupport skips the event when old and new are equal and non-null, so
        // setting the same id twice notifies once.
        Object oldValue = this.idConfiguracaoTransferenciaEstoque;
        this.idConfiguracaoTransferenciaEstoque = idConfiguracaoTransferenciaEstoque;
        changeSupport.firePropertyChange("idConfiguracaoTransferenciaEstoque", oldValue, idConfiguracaoTransferenciaEstoque);
    }

    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * @return the dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        // The Date is stored by reference and the getter returns that same object, so changing it
        // in place alters this bean without firing any event.
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return the itemNatureza
     */
    public ItemNatureza getItemNatureza() {
        return itemNatureza;
    }

    /**
     * @param itemNatureza the itemNatureza to set
     */
    public void setItemNatureza(ItemNatureza itemNatureza) {
        Object oldValue = this.itemNatureza;
        this.itemNatureza = itemNatureza;
        changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
    }

    /**
     * @return the transferenciaEstoque
     */
    public TransferenciaEstoque getTransferenciaEstoque() {
        return transferenciaEstoque;
    }

    /**
     * @param transferenciaEstoque the transferenciaEstoque to set
     */
    public void setTransferenciaEstoque(TransferenciaEstoque transferenciaEstoque) {
        Object oldValue = this.transferenciaEstoque;
        this.transferenciaEstoque = transferenciaEstoque;
        changeSupport.firePropertyChange("transferenciaEstoque", oldValue, transferenciaEstoque);
    }

    /**
     * @return the fornecedor
     */
    public Pessoa getFornecedor() {
        return fornecedor;
    }

    /**
     * @param fornecedor the fornecedor to set
     */
    public void setFornecedor(Pessoa fornecedor) {
        // The field is assigned before firing, so a listener that calls getFornecedor during the
        // event already sees the new supplier.
        Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }
}
