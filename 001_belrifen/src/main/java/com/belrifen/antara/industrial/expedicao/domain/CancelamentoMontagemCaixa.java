/*
 * Carries one volume in a bound bean: setVolume stores it and then notifies the registered
 * PropertyChangeListeners, so a bound screen field stays in step.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Request to cancel the box assemblies of a volume.
 */
public class CancelamentoMontagemCaixa implements Serializable {

	private static final long serialVersionUID = 1L;

	private Volume volume;

	/**
	 * Transient and rebuilt lazily by getChangeSupport, so a deserialized request has no listeners
	 * until they are added again.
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

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		// Choosing the same volume again, as an equal non-null object, fires no event.
		getChangeSupport().firePropertyChange("volume", oldValue, volume);
	}
}
