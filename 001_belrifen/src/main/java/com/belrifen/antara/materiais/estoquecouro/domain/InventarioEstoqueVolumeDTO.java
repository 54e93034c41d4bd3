/*
 * A bound bean that carries a volume item sequence number and an area quantity. Each setter stores
 * the value and then announces it to listeners, under the field's own name, through the
 * PropertyChangeSupport of this instance.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class InventarioEstoqueVolumeDTO implements Serializable {
	private Integer sqVolumeItem;
	private Double qtArea;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}


	public void setSqVolumeItem(Integer sqVolumeItem) {
		Object oldValue = this.sqVolumeItem;
		this.sqVolumeItem = sqVolumeItem;
		changeSupport.firePropertyChange("sqVolumeItem", oldValue, sqVolumeItem);
	}
	public Integer getSqVolumeItem() {
		return sqVolumeItem;
	}

	/**
	 * A boxed Double, so null stays distinct from 0.0. Setting 0.0 over null fires an event, while
	 * setting 2.5 over 2.5 does not.
	 */
	public void setQtArea(Double qtArea) {
		Object oldValue = this.qtArea;
		this.qtArea = qtArea;
		changeSupport.firePropertyChange("qtArea", oldValue, qtArea);
	}

	public Double getQtArea() {
		return qtArea;
	}
}
