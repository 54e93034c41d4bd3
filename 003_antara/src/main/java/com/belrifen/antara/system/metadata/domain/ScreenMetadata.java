/*
 * Holds the customization metadata stored for one screen class: an id, the class name, a date and
 * user stamp, and four lists of init listeners, state listeners, action proxies and components.
 * Each setter records the old value and fires a property change through one shared
 * PropertyChangeSupport, so bound listeners see scalar edits and whole-list replacements, but not
 * edits made inside a list. The list getters create an empty list on first use. The methods ending
 * in Interfaces turn those lists into lists typed by the customization interfaces, sorting some
 * lists in place and dropping inactive entries on the way. hasCustomMetadata passes the whole
 * object to ScreenMetadataCustomizedValidator.
 */
package com.belrifen.antara.system.metadata.domain;

import com.belrifen.ActionProxyInterface;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.customization.client.ComponentCustomizedInterface;
import com.belrifen.customization.client.CustomizedStateListenerInterface;
import com.belrifen.customization.client.InitListenerInterface;
import com.belrifen.customization.client.ScreenMetadataInterface;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ScreenMetadata
		implements Serializable, ScreenMetadataInterface {

	private Integer idScreenMetadata;
	private String screenClassName;
	private Date dataStamp;
	private String usuarioStamp;

	private List<InitListenerMetadata> initListenersMetadata;
	private List<CustomizedStateListenerMetadata> customizedStateListenersMetadata;
	private List<ActionProxyMetadata> actionsProxyMetadata;
	private List<ComponentMetadata> componentsMetadata;

	/**
	 * Every setter below fires through this one instance. Listeners added by the four methods that
	 * follow receive its events, and the named variants limit a listener to a single property
	 * name.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {

		this.changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(final PropertyChangeListener l) {

		this.changeSupport.removePropertyChangeListener(l);
	}
	
	public void addPropertyChangeListener(final String s, final PropertyChangeListener l) {

		this.changeSupport.addPropertyChangeListener(s, l);
	}
	
	public void removePropertyChangeListener(final String s, final PropertyChangeListener l) {

		this.changeSupport.removePropertyChangeListener(s, l);
	}

	
	/**
	 * Marks the id as column 0 of an annotated table, labelled by the key CODIGO; the class name
	 * below is column 1.
	 */
	@AnnotatedTableColumn(column = 0, columnNameKey = "CODIGO")
	public Integer getIdScreenMetadata() {
		return idScreenMetadata;
	}

	public void setIdScreenMetadata(Integer idScreenMetadata) {
		Object oldValue = this.idScreenMetadata;
		this.idScreenMetadata = idScreenMetadata;
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null, so setting the same id twice notifies only once.
		this.changeSupport.firePropertyChange("idScreenMetadata", oldValue, idScreenMetadata);
	}

	@AnnotatedTableColumn(column = 1, columnNameKey = "CLASSE")
	public String getScreenClassName() {
		return screenClassName;
	}

	public void setScreenClassName(String screenClassName) {
		Object oldValue = this.screenClassName;
		this.screenClassName = screenClassName;
		this.changeSupport.firePropertyChange("screenClassName", oldValue, screenClassName);
	}	

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	public List<InitListenerMetadata> getInitListenersMetadata() {
		
		// On first use a null list is replaced by a new empty ArrayList and stored, without firing
		// a property change. Callers can add to the returned list and the additions stay in this
		// object.
		if (this.initListenersMetadata != null)
			return initListenersMetadata;
		
		this.initListenersMetadata = new ArrayList<InitListenerMetadata>();
		
		return initListenersMetadata;
	}

	public void setInitListenersMetadata(List<InitListenerMetadata> initListenersMetadata) {
		Object oldValue = this.initListenersMetadata;
		// The given list is stored by reference, not copied, so later changes the caller makes to
		// it show up here without any event.
		this.initListenersMetadata = initListenersMetadata;
		this.changeSupport.firePropertyChange("initListenersMetadata", oldValue, initListenersMetadata);
	}

	public List<InitListenerInterface> getInitListenersInterfaces() {
	
		// Builds a new list of the active init listeners in ascending sequence order; each
		// InitListenerMetadata is added as an InitListenerInterface.
		List<InitListenerInterface> initFormListeners = new ArrayList<InitListenerInterface>();
		
		if (CollectionsUtil.isNotEmpty(getInitListenersMetadata())) {
			
			// Sorts the stored list itself, so calling this getter also reorders what
			// getInitListenersMetadata returns.
			orderInitListenersMetadataBySequence();
			
			for (InitListenerMetadata initListenerMetadata : getInitListenersMetadata()) {
				
				if (initListenerMetadata.isAtivo())
					initFormListeners.add(initListenerMetadata);
			}
		}

		return initFormListeners;
	}

	public void orderInitListenersMetadataBySequence() {
		
		if (CollectionsUtil.isEmpty(initListenersMetadata))
			return;
		
		// Sorts the field in place by ascending sequence: sequences 3, 1, 2 become 1, 2, 3.
		// Collections.sort is stable, so entries with equal sequences keep their relative order.
		// Every sequence must be non-null, because compareTo is called on it.
		Comparator<InitListenerMetadata> comparator = 
				new Comparator<InitListenerMetadata>() {
			
			@Override
			public int compare(InitListenerMetadata o1,
							   InitListenerMetadata o2) {
				
				return o1.getSequence().compareTo(o2.getSequence());
			}
		};

		Collections.sort(initListenersMetadata, comparator);
	}

	public List<CustomizedStateListenerMetadata> getCustomizedStateListenersMetadata() {
		
		if (this.customizedStateListenersMetadata != null)
			return customizedStateListenersMetadata;
		
		this.customizedStateListenersMetadata = new ArrayList<CustomizedStateListenerMetadata>();
		
		return customizedStateListenersMetadata;
	}

	public void setCustomizedStateListenersMetadata(List<CustomizedStateListenerMetadata> customizedStateListenersMetadata) {
		Object oldValue = this.customizedStateListenersMetadata;
		this.customizedStateListenersMetadata = customizedStateListenersMetadata;
		this.changeSupport.firePropertyChange("customizedStateListenersMetadata", oldValue, customizedStateListenersMetadata);
	}

	public List<CustomizedStateListenerInterface> getCustomizedStateListenersInterfaces() {

		List<CustomizedStateListenerInterface> stateListenerInterfaces = 
				new ArrayList<CustomizedStateListenerInterface>();

		// Unlike the init listener method, this reads the field directly. A null field gives an
		// empty result without creating the list, and entries keep their stored order because
		// nothing is sorted.
		if (CollectionsUtil.isNotEmpty(customizedStateListenersMetadata)) {
			
			for (CustomizedStateListenerMetadata stateListenerMetadata : customizedStateListenersMetadata) {
				
				if (stateListenerMetadata.isAtivo())
					stateListenerInterfaces.add(stateListenerMetadata);
			}
		}

		return stateListenerInterfaces;
	}

	public List<ActionProxyMetadata> getActionsProxyMetadata() {
	
		if (this.actionsProxyMetadata != null)
			return actionsProxyMetadata;
		
		this.actionsProxyMetadata = new ArrayList<ActionProxyMetadata>();
				
		return actionsProxyMetadata;
	}

	public void setActionsProxyMetadata(List<ActionProxyMetadata> actionsProxyMetadata) {
		Object oldValue = this.actionsProxyMetadata;
		this.actionsProxyMetadata = actionsProxyMetadata;
		this.changeSupport.firePropertyChange("actionsProxyMetadata", oldValue, actionsProxyMetadata);
	}

	public List<ActionProxyInterface> getActionsProxyInterfaces() {

		// Returns the active action proxies in descending sequence order, after the stored list
		// has been sorted in place.
		List<ActionProxyInterface> actionsProxy = new ArrayList<ActionProxyInterface>();

		if (CollectionsUtil.isNotEmpty(getActionsProxyMetadata())) {
			
			orderActionsProxyMetadataBySequenceDesc();
			
			for (ActionProxyMetadata actionProxy : getActionsProxyMetadata()) {
				
				if (actionProxy.isAtivo())
					actionsProxy.add(actionProxy);
			}
		}

		return actionsProxy;
	}

	public void orderActionsProxyMetadataBySequenceDesc() {
		
		if (CollectionsUtil.isEmpty(actionsProxyMetadata))
			return;
		
		Comparator<ActionProxyMetadata> comparator = 
				new Comparator<ActionProxyMetadata>() {
			
			@Override
			public int compare(ActionProxyMetadata o1,
							   ActionProxyMetadata o2) {
				
				// The arguments are swapped compared with the init listener comparator, which
				// reverses the order: sequences 1, 3, 2 end up as 3, 2, 1.
				return o2.getSequence().compareTo(o1.getSequence());
			}
		};

		Collections.sort(actionsProxyMetadata, comparator);
	}

	public List<ComponentMetadata> getComponentsMetadata() {
		
		if (this.componentsMetadata != null)
			return componentsMetadata;
		
		this.componentsMetadata = new ArrayList<ComponentMetadata>();
					
		return componentsMetadata;
	}

	public void setComponentsMetadata(List<ComponentMetadata> componentsMetadata) {
		Object oldValue = this.componentsMetadata;
		this.componentsMetadata = componentsMetadata;
		this.changeSupport.firePropertyChange("componentsMetadata", oldValue, componentsMetadata);
	}

	public List<ComponentCustomizedInterface> getComponentsCustomizedInterface() {

		// Copies every component with no active filter and no sorting. The getter creates the list
		// if it was null, so the result is empty rather than failing.
		List<ComponentCustomizedInterface> componentsCustomizedInterface =
				new ArrayList<ComponentCustomizedInterface>();

		for (ComponentCustomizedInterface componentCustomizedInterface : getComponentsMetadata()) {

			componentsCustomizedInterface.add(componentCustomizedInterface);
		}

		return componentsCustomizedInterface;
	}

	public Boolean hasCustomMetadata() {
		
		// Because the validator reads through the lazy getters, this call leaves every null list
		// field replaced by an empty list.
		ScreenMetadataCustomizedValidator validator =
				new ScreenMetadataCustomizedValidator();
		
		return validator.validateExistsScreenCustomizedActive(this);
	}
}
