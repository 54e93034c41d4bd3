/*
 * Groups the customization metadata for one screen, found by its class name, into four lists: init
 * listeners, customized state listeners, action proxies and components. allListsEmpty tells
 * whether the screen carries any of these, and ImportExportCustomizingView uses it to decide
 * whether the screen counts as a change. Identity rests only on screenClassName.
 */
package com.belrifen.antara.system.metadata.view;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.List;

public class ScreenMetadataView implements Serializable{
	
	/**
	 * Sole key for equals and hashCode. It may be null, and two views with a null name compare
	 * equal.
	 */
	private String screenClassName;
	private List<InitListenerMetadataView> initListenersMetadataView;
	private List<CustomizedStateListenerMetadataView> customizedStateListenersMetadataView;
	private List<ActionProxyMetadataView> actionsProxyMetadataView;
	private List<ComponentMetadataView> componentsMetadataView;

	public ScreenMetadataView() {
		super();
	}

	public String getScreenClassName() {
		return screenClassName;
	}

	public void setScreenClassName(String screenClassName) {
		this.screenClassName = screenClassName;
	}

	public List<InitListenerMetadataView> getInitListenersMetadataView() {
		return initListenersMetadataView;
	}

	public void setInitListenersMetadataView(List<InitListenerMetadataView> initListenersMetadataView) {
		this.initListenersMetadataView = initListenersMetadataView;
	}

	public List<CustomizedStateListenerMetadataView> getCustomizedStateListenersMetadataView() {
		return customizedStateListenersMetadataView;
	}

	public void setCustomizedStateListenersMetadataView(
			List<CustomizedStateListenerMetadataView> customizedStateListenersMetadataView) {
		this.customizedStateListenersMetadataView = customizedStateListenersMetadataView;
	}

	public List<ActionProxyMetadataView> getActionsProxyMetadataView() {
		return actionsProxyMetadataView;
	}

	public void setActionsProxyMetadataView(List<ActionProxyMetadataView> actionsProxyMetadataView) {
		this.actionsProxyMetadataView = actionsProxyMetadataView;
	}

	public List<ComponentMetadataView> getComponentsMetadataView() {
		return componentsMetadataView;
	}

	/**
	 * Stores the given list reference as-is, like the other list setters.
	 */
	public void setComponentsMetadataView(List<ComponentMetadataView> componentsMetadataView) {
		this.componentsMetadataView = componentsMetadataView;
	}
	
	/**
	 * All four checks go through CollectionsUtil.isEmpty and are evaluated before combining. For
	 * example, one entry in componentsMetadataView with the other three empty gives false.
	 */
	public boolean allListsEmpty(){
		boolean initListenersEmpty = CollectionsUtil.isEmpty(initListenersMetadataView);
		boolean stateListenersEmpty = CollectionsUtil.isEmpty(customizedStateListenersMetadataView);
		boolean actionsEmpty = CollectionsUtil.isEmpty(actionsProxyMetadataView);
		boolean componentsEmpty = CollectionsUtil.isEmpty(componentsMetadataView);
		
		return initListenersEmpty && stateListenersEmpty && actionsEmpty && componentsEmpty;
	}

	/**
	 * Hashes only screenClassName. A HashSet therefore keeps only one of two views for the same
	 * screen even if their lists differ.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((screenClassName == null) ? 0 : screenClassName.hashCode());
		return result;
	}

	/**
	 * Ignores all four lists, matching hashCode.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ScreenMetadataView other = (ScreenMetadataView) obj;
		if (screenClassName == null) {
			if (other.screenClassName != null)
				return false;
		} else if (!screenClassName.equals(other.screenClassName))
			return false;
		return true;
	}
	
	
	
}
