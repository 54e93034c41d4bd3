/*
 * Bean holding an item id and a ModeloClassificacaoSubprodutoItem that notifies registered
 * PropertyChangeListeners through its PropertyChangeSupport whenever either setter runs. A
 * listener only sees changes made after it is added, and each event carries the property name with
 * the old and new values.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultModeloClassificacaoSubprodutoItem implements ModeloClassificacaoSubprodutoItemExtension{

	private Integer idModeloClassificacaoSubprodutoItem;
	
	private ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem;
	
	/**
	 * Protected, so subclasses can fire their own events to the same listeners; this bean is the
	 * event source.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdModeloClassificacaoSubprodutoItem() {
		return idModeloClassificacaoSubprodutoItem;
	}

	public void setIdModeloClassificacaoSubprodutoItem(Integer idModeloClassificacaoSubprodutoItem) {
		Object oldValue = this.idModeloClassificacaoSubprodutoItem;
		this.idModeloClassificacaoSubprodutoItem = idModeloClassificacaoSubprodutoItem;
		// PropertyChangeSupport sends nothing when the old and new values are equal and non-null,
		// so setting 5 over 5 notifies no one, while null over null still fires.
		changeSupport.firePropertyChange("idModeloClassificacaoSubprodutoItem", oldValue, idModeloClassificacaoSubprodutoItem);
	}

	public ModeloClassificacaoSubprodutoItem getModeloClassificacaoSubprodutoItem() {
		return modeloClassificacaoSubprodutoItem;
	}

	public void setModeloClassificacaoSubprodutoItem(ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem) {
		Object oldValue = this.modeloClassificacaoSubprodutoItem;
		this.modeloClassificacaoSubprodutoItem = modeloClassificacaoSubprodutoItem;
		changeSupport.firePropertyChange("modeloClassificacaoSubprodutoItem", oldValue, modeloClassificacaoSubprodutoItem);
	}
	
}
