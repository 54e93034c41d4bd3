/*
 * Pairs a product with its percentage as a bound bean whose setters store the value first and then
 * notify the registered PropertyChangeListeners.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * A raw material, with its percentage, meant for the destination origin of a spec sheet copy.
 */
public class MateriaPrimaDestino implements Serializable {

	private static final long serialVersionUID = 1L;

	private Produto produto;
	private Double peMaterial;

	/**
	 * Not serialized; after deserialization it is null, and every access goes through
	 * getChangeSupport, which rebuilds it, so listeners must be registered again.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	protected PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null)
			changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		getChangeSupport().firePropertyChange("produto", oldValue, produto);
	}

	public Double getPeMaterial() {
		return peMaterial;
	}

	public void setPeMaterial(Double peMaterial) {
		Object oldValue = this.peMaterial;
		this.peMaterial = peMaterial;
		// An unchanged value, such as setting 2.5 when peMaterial already holds 2.5, fires
		// nothing, since PropertyChangeSupport skips equal non-null pairs.
		getChangeSupport().firePropertyChange("peMaterial", oldValue, peMaterial);
	}
}
