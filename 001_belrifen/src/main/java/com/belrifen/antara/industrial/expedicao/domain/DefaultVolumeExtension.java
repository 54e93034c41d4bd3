/*
 * Bean implementing VolumeExtension that holds a volume and its id. Each setter notifies
 * registered listeners through the shared changeSupport.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultVolumeExtension implements VolumeExtension{

	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	private Integer idVolume;
	 public Integer getIdVolume() {
		 return this.idVolume;
	 } 
	 public void setIdVolume(Integer idVolume) {
		 // The old value is read before assignment so listeners receive both values;
		 // PropertyChangeSupport sends no event when old and new are equal and non-null.
		 Object oldValue = this.idVolume;
		 this.idVolume = idVolume;
		 changeSupport.firePropertyChange("idVolume", oldValue, idVolume);
	 }
	
	private Volume volume;
	 public Volume getVolume() {
		 return this.volume;
	 } 
	 public void setVolume(Volume volume) {
		 Object oldValue = this.volume;
		 this.volume = volume;
		 changeSupport.firePropertyChange("volume", oldValue, volume);
	 }
}
