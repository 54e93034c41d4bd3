/*
 * Links a Produto to a second Produto held as its similar entry, with an integer id and user and
 * time stamps, as a JavaBean that reports each setter change to PropertyChangeListeners. Equality
 * for collections rests on idProdutoSimilar alone: equals compares ids, and hashCode passes the
 * class name and the id to BeanUtils.calculateHashcode. The two Produto references therefore play
 * no part in either method.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ProdutoSimilar implements Serializable {
	private Integer idProdutoSimilar;
	private Produto produto;
	private Produto produtoSimilar;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * No event fires when the old and new values are equal and non-null, so reassigning the same
	 * Produto instance notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdProdutoSimilar() {
		return this.idProdutoSimilar;
 	}

	public void setIdProdutoSimilar(Integer idProdutoSimilar) {
		Integer oldValue = this.idProdutoSimilar;
		this.idProdutoSimilar = idProdutoSimilar;
        changeSupport.firePropertyChange("idProdutoSimilar", oldValue, idProdutoSimilar);
	}

    public Produto getProduto() {
		return this.produto;
 	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
	}

    public Produto getProdutoSimilar() {
		return this.produtoSimilar;
 	}

	public void setProdutoSimilar(Produto produtoSimilar) {
		Produto oldValue = this.produtoSimilar;
		this.produtoSimilar = produtoSimilar;
        changeSupport.firePropertyChange("produtoSimilar", oldValue, produtoSimilar);
	}

    /**
     * Built only from the class name and the id, matching equals. Changing the id while the object
     * sits in a HashSet or serves as a HashMap key leaves it filed under the old hash.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), 
													idProdutoSimilar);
    }

    public boolean equals(Object o) {
        if (this == o) {
          return true;
        }
        if (o == null) {
          return false;
        }

        // Accepts subclasses of ProdutoSimilar as candidates for equality.
        if (!(o instanceof ProdutoSimilar)) {
          return false;
        }

        ProdutoSimilar castedObj = (ProdutoSimilar) o;

        // Two instances with equal non-null ids are equal. If either id is null the result is
        // false, so two unsaved objects are equal only when they are the same reference, which the
        // first check catches.
        if (this.idProdutoSimilar != null && castedObj.getIdProdutoSimilar() != null) {
          return this.idProdutoSimilar.equals(castedObj.getIdProdutoSimilar());
        }

        return false;
    }

    /**
     * Lists only the id and the stamp fields and leaves out both Produto references, so printing
     * never calls Produto.toString. Null fields appear as the text null.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ProdutoSimilar:");
        buffer.append(" idProdutoSimilar: ");
        buffer.append(this.idProdutoSimilar);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");

        return buffer.toString();
    }

	public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
}
