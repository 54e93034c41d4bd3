/*
 * Holds one batch row of a production order opening as a bean. Each of its four setters records
 * the old value, assigns the new one, then notifies listeners under the field's own name, so a
 * bound form can follow edits. All listener work goes through getChangeSupport rather than the
 * field, because the field can be null after deserialization.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * A batch chosen to open a production order, with the product and the main and managerial
 * quantities taken from it.
 */
public class AberturaOPBatchItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Batch batch;
	private Produto produto;
	private Double qtPrincipal;
	private Double qtGerencial;

	/**
	 * Transient, so it comes back null after deserialization, and listeners registered before
	 * serialization are lost.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	/**
	 * Rebuilds the support lazily when the field is null, so add, remove and fire never meet a
	 * null.
	 */
	protected PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null)
			changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		Object oldValue = this.batch;
		this.batch = batch;
		// PropertyChangeSupport skips the event when old and new are equal and non-null, so
		// setting the same batch twice notifies only once.
		getChangeSupport().firePropertyChange("batch", oldValue, batch);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		getChangeSupport().firePropertyChange("produto", oldValue, produto);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		getChangeSupport().firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		getChangeSupport().firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}
}
