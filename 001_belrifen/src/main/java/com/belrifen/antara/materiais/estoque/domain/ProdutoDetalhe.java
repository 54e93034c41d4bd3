/*
 * Links a Produto to a Caracteristica and a chosen DetalheCaracteristica, as a JavaBean whose
 * setters fire property-change events through changeSupport. Identity rests on idProdutoDetalhe
 * alone: equals compares only ids, and hashCode passes the class name and id to
 * BeanUtils.calculateHashcode. toString shows just the id.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

@SuppressWarnings("serial")
public class ProdutoDetalhe implements Serializable {

	private Integer idProdutoDetalhe;

	private Caracteristica caracteristica;

	private DetalheCaracteristica detalheCaracteristica;

	private Produto produto;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public ProdutoDetalhe() {
	}

	public Integer getIdProdutoDetalhe() {
		return idProdutoDetalhe;
	}

	public void setIdProdutoDetalhe(Integer idProdutoDetalhe) {
		Object oldValue = this.idProdutoDetalhe;
		this.idProdutoDetalhe = idProdutoDetalhe;
		changeSupport.firePropertyChange("idProdutoDetalhe", oldValue,
				idProdutoDetalhe);
	}

	public Caracteristica getCaracteristica() {
		return caracteristica;
	}

	public void setCaracteristica(Caracteristica caracteristica) {
		Object oldValue = this.caracteristica;
		this.caracteristica = caracteristica;
		changeSupport.firePropertyChange("caracteristica", oldValue,
				caracteristica);
	}

	public DetalheCaracteristica getDetalheCaracteristica() {
		return detalheCaracteristica;
	}

	public void setDetalheCaracteristica(
			DetalheCaracteristica detalheCaracteristica) {
		Object oldValue = this.detalheCaracteristica;
		this.detalheCaracteristica = detalheCaracteristica;
		changeSupport.firePropertyChange("detalheCaracteristica", oldValue,
				detalheCaracteristica);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null)) {
			return false;
		}
		if (!(o instanceof ProdutoDetalhe)) {
			return false;
		}
		ProdutoDetalhe castedObj = (ProdutoDetalhe) o;
		// If either id is null, the result is false, so unsaved details match only themselves
		// through the identity check above.
		if ((this.idProdutoDetalhe == null)
				|| (castedObj.getIdProdutoDetalhe() == null)) {
			return false;
		} else {
			return (this.idProdutoDetalhe.equals(castedObj
					.getIdProdutoDetalhe()));
		}
	}

	@Override
	public int hashCode() {
		// Uses the same single field as equals, so two details with equal ids hash alike whatever
		// their product or characteristic.
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				this.idProdutoDetalhe);
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Produto:");
		buffer.append(" idProdutoDetalhe: ");
		buffer.append(this.idProdutoDetalhe);
		buffer.append("]");
		return buffer.toString();
	}
}
