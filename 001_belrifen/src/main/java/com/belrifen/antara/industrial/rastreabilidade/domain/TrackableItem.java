/*
 * Contract for a node in a traceability graph: it lists the items it depends on, the items that
 * depend on it, and a typed list of attached info.
 */
package com.belrifen.antara.industrial.rastreabilidade.domain;

import java.io.Serializable;
import java.util.List;

public interface TrackableItem extends Serializable {

	List<TrackableItem> getDependencies();

	List<TrackableItem> getDependents();

	TrackableItemInfoType getInfoType();
	
	public void setInfo(List<? extends TrackableItemInfo> info);
	
	public List<? extends TrackableItemInfo> getInfo();
	
}
