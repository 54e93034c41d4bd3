/*
 * Decides whether a screen carries any active customization. The screen counts as customized when
 * at least one init listener, state listener or action proxy is flagged active, or when it has any
 * component at all.
 */
package com.belrifen.antara.system.metadata.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;

public class ScreenMetadataCustomizedValidator {

	public boolean validateExistsScreenCustomizedActive(
			ScreenMetadata screenMetadata) {
		
		// All four checks run before the results are combined. Each one reads through
		// ScreenMetadata's lazy getters, so no list is null here, and any null list field on the
		// screen becomes an empty list.
		boolean notEmptyListener =
				existeListenerAtivo(screenMetadata.getInitListenersMetadata());
		
		boolean notEmptyStateListener = 
				existeStateListenerAtivo(screenMetadata.getCustomizedStateListenersMetadata());
				                         
		boolean notEmptyActionProxy =
				existeActionProxyAtivo(screenMetadata.getActionsProxyMetadata());
		
		boolean notEmptyComponent =
				existeComponentsCustomizados(screenMetadata.getComponentsMetadata());
		
		// When every list is empty or every flagged entry is inactive, the screen counts as not
		// customized.
		return notEmptyListener ||
			   notEmptyStateListener ||
			   notEmptyActionProxy ||
			   notEmptyComponent;
	}

	/**
	 * Stops at the first active entry and returns true; an empty list gives false.
	 */
	private boolean existeListenerAtivo(
			List<InitListenerMetadata> initListenersMetadata) {
		
		if (CollectionsUtil.isNotEmpty(initListenersMetadata)) {
			
			for (InitListenerMetadata initListenerMetadata : initListenersMetadata) {
				
				if (initListenerMetadata.isAtivo())
					return true;
			}
		}
		
		return false;
	}
	
	private boolean existeStateListenerAtivo(
			List<CustomizedStateListenerMetadata> customizedStateListenersMetadata) {
		
		if (CollectionsUtil.isNotEmpty(customizedStateListenersMetadata)) {
			
			for (CustomizedStateListenerMetadata customizedStateListenerMetadata : customizedStateListenersMetadata) {
				
				if (customizedStateListenerMetadata.isAtivo())
					return true;
			}
		}
		
		return false;
	}
	
	private boolean existeActionProxyAtivo(
			List<ActionProxyMetadata> actionsProxyMetadata) {
		
		if (CollectionsUtil.isNotEmpty(actionsProxyMetadata)) {
			
			for (ActionProxyMetadata actionProxyMetadata : actionsProxyMetadata) {
				
				if (actionProxyMetadata.isAtivo())
					return true;
			}
		}
		
		return false;
	}
	
	private boolean existeComponentsCustomizados(
			List<ComponentMetadata> componentsMetadata) {
		// component metadata has no active flag, so any component counts
		return CollectionsUtil.isNotEmpty(componentsMetadata);
	}
}
