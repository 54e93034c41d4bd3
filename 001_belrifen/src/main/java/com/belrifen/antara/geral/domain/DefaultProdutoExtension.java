/*
 * Holds a product as a String code and as a Produto object, each setter notifying listeners
 * through java.beans.PropertyChangeSupport; the code and the object are never synchronized with
 * each other.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultProdutoExtension implements ProdutoExtension {
	private String cdProduto;
	private Produto produto;
	/**
	 * Protected so subclasses can fire events for added properties to the same registered
	 * listeners.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	@Override
	public String getCdProduto() {
		return cdProduto;
	}

	@Override
	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	@Override
	public Produto getProduto() {
		return produto;
	}

	@Override
	public void setProduto(Produto produto) {
		// Setting the same non-null Produto again, equal by its own equals, fires no event.
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
}
