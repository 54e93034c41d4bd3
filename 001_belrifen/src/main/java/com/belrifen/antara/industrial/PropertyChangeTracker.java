/*
 * Marks a ChangeTrackable object as modified when a watched property changes. propertyChange
 * ignores properties listed in filters and, when listenerFields is non-empty, any property not in
 * it. A new value that is a Hibernate bag, a HibernateListModelWrapper or a ListWrapper does not
 * mark the object.
 */
package com.belrifen.antara.industrial;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ChangeTrackable;
import com.belrifen.system.HibernateListModelWrapper;
import com.belrifen.ui.components.binding.ListWrapper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.hibernate.collection.PersistentBag;

public class PropertyChangeTracker implements PropertyChangeListener {
	
	private ChangeTrackable trackedObject;
	boolean changed = false;
	private List<String> filters;
	private List<String> listenerFields;

	public PropertyChangeTracker(ChangeTrackable toTrack) {
		this.trackedObject = toTrack;
	}
	
	public void setFilters(List<String> filters){
		this.filters = filters;
	}

	public void setListenerFields(List<String> listener){
		this.listenerFields = listener;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The != test compares references, so two equal but distinct objects still count as a
		// change.
		if(evt.getNewValue() != evt.getOldValue()){
			
			if(this.filters != null 
					&& this.filters.size() > 0
					&& this.filters.contains(evt.getPropertyName())){
				return;
			}

			if(this.listenerFields != null
					&& this.listenerFields.size() > 0
					&& this.listenerFields.contains(evt.getPropertyName()) == false){
				return;
			}
			
			if((evt.getNewValue() instanceof PersistentBag == false) && (evt.getNewValue() instanceof HibernateListModelWrapper == false) 
					&& (evt.getNewValue() instanceof ListWrapper == false)){
				changed = true;
				trackedObject.modify(true);
			}
		}
	}
}
