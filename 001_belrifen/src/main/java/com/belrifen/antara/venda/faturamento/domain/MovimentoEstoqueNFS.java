/*
 * Links one stock movement to one customer invoice item, with an integer identity and user and
 * time stamp fields. Each setter stores the new value and then reports the old and new values
 * through one shared PropertyChangeSupport, so listeners added with addPropertyChangeListener
 * learn of every real change. Equality and hashing read only the identifier, so two distinct
 * instances are equal only once both carry the same id.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Dominio relacionando as movimentacoes de estoque e os itens de nota fiscal
 * vinculados a elas.
 * 
 */
public class MovimentoEstoqueNFS implements Serializable {

    /** identifier field */
    private Integer idMovimentoEstoqueNFS;

    /** persistent field */
    private MovimentoEstoque movimentoEstoque;

    /** persistent field */
    private ItemNotaCliente itemNotaCliente;

    /** nullable persistent field */
    private String usuarioStamp;

    /** nullable persistent field */
    private Date dataStamp;

    /** default constructor */
    public MovimentoEstoqueNFS() {}

    /**
     * Field initializers run before the constructor body, so every setter can fire events even on
     * a freshly built instance. PropertyChangeSupport sends no event when the old and new values
     * are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdMovimentoEstoqueNFS() {
        return this.idMovimentoEstoqueNFS;
    }

    /**
     * Setting 7 over 7 fires nothing because Integer.equals sees no change, while null to 7 or 7
     * to 8 fires one event.
     */
    public void setIdMovimentoEstoqueNFS(Integer idMovimentoEstoqueNFS) {
        Integer oldValue = this.idMovimentoEstoqueNFS;
        this.idMovimentoEstoqueNFS = idMovimentoEstoqueNFS;
        this.changeSupport.firePropertyChange("idMovimentoEstoqueNFS", oldValue, idMovimentoEstoqueNFS);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * The link is held only on this side; nothing here registers this object with the invoice
     * item.
     */
    public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
        ItemNotaCliente oldValue = this.itemNotaCliente;
        this.itemNotaCliente = itemNotaCliente;
        this.changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);
    }

    public MovimentoEstoque getMovimentoEstoque() {
        return this.movimentoEstoque;
    }

    public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
        MovimentoEstoque oldValue = this.movimentoEstoque;
        this.movimentoEstoque = movimentoEstoque;
        this.changeSupport.firePropertyChange("movimentoEstoque", oldValue, movimentoEstoque);
    }

    public ItemNotaCliente getItemNotaCliente() {
        return this.itemNotaCliente;
    }

    /**
     * The checks run in order: same reference, null, type, then id. The instanceof test also lets
     * subclass instances through.
     */
    public boolean equals(Object obj) {
        if(this == obj) {
                return true;
        }

        if(obj == null) {
                return false;
        }

        if( !( obj instanceof MovimentoEstoqueNFS) ) {
                return false;
        }

        MovimentoEstoqueNFS castedObj = (MovimentoEstoqueNFS)obj;

        // A null id on either side gives false, so two instances with null ids are never equal
        // unless they are the same reference. For example, ids 7 and 7 give true, and 7 and null
        // give false.
        if( (castedObj.getIdMovimentoEstoqueNFS() == null) || (this.getIdMovimentoEstoqueNFS() == null) ) {
                return false;
        }
        else {
                return castedObj.getIdMovimentoEstoqueNFS().equals(this.getIdMovimentoEstoqueNFS());
        }
    }

    /**
     * Built from the class name and the id only, the same single field equals reads, so instances
     * equal by id produce the same hash.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdMovimentoEstoqueNFS());
    }

    /**
     * Shows only the id, for example "[MovimentoEstoqueNFS: idMovimentoEstoqueNFS: 7]", and prints
     * "null" while the id is unset.
     */
    public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("[").append("MovimentoEstoqueNFS:");
            buffer.append(" idMovimentoEstoqueNFS: ");
            buffer.append(this.idMovimentoEstoqueNFS);
            buffer.append("]");
            return buffer.toString();
    }
}
