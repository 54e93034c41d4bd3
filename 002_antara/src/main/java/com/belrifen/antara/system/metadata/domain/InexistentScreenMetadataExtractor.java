/*
 * Finds what a MetadataDTO holds that a base DTO, fixed at construction, lacks at screen level. A
 * screen with no equal in the base is returned whole. A screen that has an equal is replaced by a
 * new view with the same class name, holding only the init listeners, state listeners, components
 * and action proxies absent from the base screen. Screens with nothing new are dropped. All
 * matching relies on the view classes' equals.
 */
package com.belrifen.antara.system.metadata.domain;

import com.belrifen.antara.system.metadata.dto.MetadataDTO;
import com.belrifen.antara.system.metadata.view.ActionProxyMetadataView;
import com.belrifen.antara.system.metadata.view.ComponentMetadataView;
import com.belrifen.antara.system.metadata.view.CustomizedStateListenerMetadataView;
import com.belrifen.antara.system.metadata.view.InitListenerMetadataView;
import com.belrifen.antara.system.metadata.view.ScreenMetadataView;

import java.util.ArrayList;
import java.util.List;

public class InexistentScreenMetadataExtractor {
	
	private MetadataDTO base;

	public InexistentScreenMetadataExtractor(MetadataDTO base) {
		this.base = base;
	}

	public List<ScreenMetadataView> getDifferences(MetadataDTO toExtract) {
		List<ScreenMetadataView> list = new ArrayList<ScreenMetadataView>();
		
		// Output keeps input order. Example: file screens A (new) and B (matched, one extra
		// component) give [A, B reduced to that component].
		for (ScreenMetadataView screenFromFile : toExtract.getScreensMetadataView()) {
			ScreenMetadataView screenMetadataBase = getScreenMetadata(screenFromFile);
			if (screenMetadataBase == null) {
				list.add(screenFromFile);
			} else {
				// Builds a new view, so neither the base screen nor the input screen is modified.
				ScreenMetadataView screenWithDifferences = buildScreenMetadataFromDifferences(screenMetadataBase, screenFromFile);
				if (screenWithDifferences != null) {
					list.add(screenWithDifferences);
				}
			}
		}
		
		return list;
	}
	
	private ScreenMetadataView buildScreenMetadataFromDifferences(ScreenMetadataView screenMetadataBase, ScreenMetadataView screenFromFile) {
		List<InitListenerMetadataView> resultListeners = getDifferences(screenMetadataBase.getInitListenersMetadataView(), screenFromFile.getInitListenersMetadataView());
		List<CustomizedStateListenerMetadataView> resultStates = getDifferences(screenMetadataBase.getCustomizedStateListenersMetadataView(), screenFromFile.getCustomizedStateListenersMetadataView());
		List<ComponentMetadataView> resultComponent = getDifferences(screenMetadataBase.getComponentsMetadataView(), screenFromFile.getComponentsMetadataView());
		List<ActionProxyMetadataView> resultActionProxy = getDifferences(screenMetadataBase.getActionsProxyMetadataView(), screenFromFile.getActionsProxyMetadataView());
		
		ScreenMetadataView screenMetadataView = new ScreenMetadataView();
		screenMetadataView.setScreenClassName(screenMetadataBase.getScreenClassName());
		screenMetadataView.setActionsProxyMetadataView(resultActionProxy);
		screenMetadataView.setInitListenersMetadataView(resultListeners);
		screenMetadataView.setComponentsMetadataView(resultComponent);
		screenMetadataView.setCustomizedStateListenersMetadataView(resultStates);
		
		// A null result tells getDifferences to skip this screen.
		return screenMetadataView.allListsEmpty() ? null : screenMetadataView;
	}
	
	/**
	 * Keeps each element of the second list that has no equal in the first, duplicates included. A
	 * null list throws NullPointerException.
	 */
	private <T> List<T> getDifferences(List<T> baseList, List<T> differencesList) {
		List<T> result = new ArrayList<T>();
		
		for (T objectFromFile : differencesList) {
			if (notExists(baseList, objectFromFile)) {
				result.add(objectFromFile);
			}
		}
		
		return result;
	}
	
	/**
	 * Returns true when no element of the first argument equals the second; equals is called on
	 * the second, so a null there throws.
	 */
	private <T> boolean notExists(List<T> fromFile, T objectBase) {
		for (T objectFromFile : fromFile) {
			if (objectBase.equals(objectFromFile)) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Returns the first base screen equal to the given one, or null when none matches.
	 */
	private ScreenMetadataView getScreenMetadata(ScreenMetadataView screenFromFile) {
		for (ScreenMetadataView screenMetadataView : base.getScreensMetadataView()) {
			if (screenFromFile.equals(screenMetadataView)) {
				return screenMetadataView;
			}
		}
		
		return null;
	}
}
