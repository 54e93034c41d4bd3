/*
 * Links two supplier invoice items, one in the cobranca role and one in the retorno role, under
 * its own id, with a date and user stamp. Every setter notifies registered listeners with the old
 * and new value. Equality and hashing depend only on the id. Two unsaved instances (null id) are
 * therefore never equal unless they are the same object, while two instances with the same id are
 * equal whatever items they link.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemNotaFornecedorRetorno  implements Serializable{
    private Integer idItemNotaFornecedorRetorno;
    private ItemNotaFornecedor itemNotaFornecedorCobranca;
    private ItemNotaFornecedor itemNotaFornecedorRetorno;
    private Date dataStamp;
    private String usuarioStamp;
    
    /**
     * PropertyChangeSupport skips the event when old and new values are equal and non-null. When
     * the object is serialized, it writes only the listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(
        PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(
        PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemNotaFornecedorRetorno() {
        return this.idItemNotaFornecedorRetorno;
    }

    public void setIdItemNotaFornecedorRetorno(
        Integer idItemNotaFornecedorRetorno) {
        // The old value is read before assignment so the event can carry both values. Every setter
        // below follows this order.
        Object oldValue = this.idItemNotaFornecedorRetorno;
        this.idItemNotaFornecedorRetorno = idItemNotaFornecedorRetorno;

        changeSupport.firePropertyChange("idItemNotaFornecedorRetorno",
            oldValue, idItemNotaFornecedorRetorno);
    }

    public ItemNotaFornecedor getItemNotaFornecedorCobranca() {
        return this.itemNotaFornecedorCobranca;
    }

    public void setItemNotaFornecedorCobranca(
        ItemNotaFornecedor itemNotaFornecedorCobranca) {
        Object oldValue = this.itemNotaFornecedorCobranca;
        this.itemNotaFornecedorCobranca = itemNotaFornecedorCobranca;

        changeSupport.firePropertyChange("itemNotaFornecedorCobranca",
            oldValue, itemNotaFornecedorCobranca);
    }

    public ItemNotaFornecedor getItemNotaFornecedorRetorno() {
        return this.itemNotaFornecedorRetorno;
    }

    public void setItemNotaFornecedorRetorno(
        ItemNotaFornecedor itemNotaFornecedorRetorno) {
        Object oldValue = this.itemNotaFornecedorRetorno;
        this.itemNotaFornecedorRetorno = itemNotaFornecedorRetorno;

        changeSupport.firePropertyChange("itemNotaFornecedorRetorno",
            oldValue, itemNotaFornecedorRetorno);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;

        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;

        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    @Override
    public boolean equals(Object o) {
        // The reference check keeps equals reflexive for an instance whose id is still null.
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        // Uses instanceof, so subclass instances can be equal to this class when their ids match.
        if (!(o instanceof ItemNotaFornecedorRetorno)) {
            return false;
        }

        ItemNotaFornecedorRetorno castedObj = (ItemNotaFornecedorRetorno) o;

        // For ids 5 and 5 the result is true, and for 5 and 7 it is false. If either id is null
        // the result is false, even when both are null.
        if ((this.idItemNotaFornecedorRetorno != null) &&
                (castedObj.getIdItemNotaFornecedorRetorno() != null)) {
            return this.idItemNotaFornecedorRetorno.equals(castedObj.getIdItemNotaFornecedorRetorno());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The class name and id are passed to BeanUtils, so the hash changes once an id is
        // assigned. An instance placed in a hash-based collection before getting its id may not be
        // found afterwards.
        return BeanUtils.calculateHashcode(getClass().getName(),
            this.idItemNotaFornecedorRetorno);
    }

    @Override
    public String toString() {
        // Only the id and the stamps are printed; the two linked invoice items are left out.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[ItemNotaFornecedorRetorno:");
        buffer.append(" idItemNotaFornecedorRetorno: " +
            this.idItemNotaFornecedorRetorno);
        buffer.append(" dataStamp: " + this.dataStamp);
        buffer.append(" usuarioStamp: " + this.usuarioStamp);
        buffer.append("]");

        return buffer.toString();
    }
}
