/*
 * Holds an id and an ItemRoteiroProducao reference and reports each change to either through
 * java.beans property change events. Each setter keeps the old value, stores the new one, then
 * fires, so listeners already see the new state. The support object is created lazily by
 * getChangeSupport, which every method here reaches it through.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultItemRoteiroProducaoExtension implements
		ItemRoteiroProducaoExtension {

	private Integer idItemRoteiroProducao;
	private ItemRoteiroProducao itemRoteiroProducao;
	/**
	 * Marked transient, so Java serialization skips it and it comes back null; getChangeSupport
	 * then builds a fresh one, without the listeners registered before.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public final void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public final void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	/**
	 * Rebuilds the support when it is null, so callers never need to check the field themselves.
	 */
	protected final PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		return changeSupport;
	}

	public Integer getIdItemRoteiroProducao() {
		return idItemRoteiroProducao;
	}

	public void setIdItemRoteiroProducao(Integer idItemRoteiroProducao) {
		Object oldValue = this.idItemRoteiroProducao;
		this.idItemRoteiroProducao = idItemRoteiroProducao;
		// PropertyChangeSupport sends no event when old and new values are equal and non-null.
		getChangeSupport().firePropertyChange("idItemRoteiroProducao", oldValue,
				idItemRoteiroProducao);
	}

	public ItemRoteiroProducao getItemRoteiroProducao() {
		return itemRoteiroProducao;
	}

	public void setItemRoteiroProducao(ItemRoteiroProducao itemRoteiroProducao) {
		Object oldValue = this.itemRoteiroProducao;
		this.itemRoteiroProducao = itemRoteiroProducao;
		getChangeSupport().firePropertyChange("itemRoteiroProducao", oldValue,
				itemRoteiroProducao);
	}

}
