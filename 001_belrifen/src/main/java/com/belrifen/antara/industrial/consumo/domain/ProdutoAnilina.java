/*
 * Represents a dye product record that wraps a Produto together with audit stamps. It exposes
 * bound properties through PropertyChangeSupport. Identity rests only on idProdutoAnilina: equals
 * compares ids, and hashCode is built from the class name and the id.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ProdutoAnilina implements Serializable {

    private Integer idProdutoAnilina;

    private Produto produto;

    // Audit fields
    private Date dataStamp;

    /**
     * Audit user name; it is stored as given and has no checks.
     */
    private String usuarioStamp;

    //=====================================
    // Business part
    //=====================================

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    //=====================================
    // Business Properties
    //=====================================

    public Integer getIdProdutoAnilina() {
        return this.idProdutoAnilina;
    }

    public void setIdProdutoAnilina(Integer idProdutoAnilina) {
        Integer oldValue = this.idProdutoAnilina;
        this.idProdutoAnilina = idProdutoAnilina;
        changeSupport.firePropertyChange("idProdutoAnilina", oldValue,
                idProdutoAnilina);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Produto getProduto() {
        return this.produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    //=====================================
    // Business Methods
    //=====================================

    public int hashCode() {

        // The hash depends only on the class name and the id. If an instance sits in a hashed
        // collection and its id changes, for example from null to an assigned value, it will no
        // longer be found there.
        return BeanUtils.calculateHashcode(getClass().getName(),
                idProdutoAnilina);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ProdutoAnilina)) {
            return false;
        }

        final ProdutoAnilina castedObj = (ProdutoAnilina) o;
        // Two instances with a null id are never equal, even when every other field matches. Only
        // the same reference counts as equal before an id is assigned.
        if (idProdutoAnilina == null || castedObj.getIdProdutoAnilina() == null) {
            return false;
        }
        return idProdutoAnilina.equals(castedObj.getIdProdutoAnilina());
    }

    /**
     * Lists only the id and the audit stamps; produto is left out.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[idProdutoAnilina: ");
        buffer.append(idProdutoAnilina);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
