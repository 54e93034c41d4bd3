/*
 * Base for trackable items. It keeps the info type given at construction and a replaceable info
 * list. It answers dependency and dependent queries by passing itself to an injected repository,
 * so setRepository must be called before getDependencies or getDependents.
 */
package com.belrifen.antara.industrial.rastreabilidade.domain;

import com.belrifen.antara.industrial.rastreabilidade.repository.TrackableItemRepository;

import java.util.List;

public abstract class AbstractTrackableItem implements TrackableItem {

	/**
	 * Marked transient, so Java serialization does not write it; a deserialized item has it null
	 * until setRepository is called again.
	 */
	private transient TrackableItemRepository repository;
	private TrackableItemInfoType infoType;
	
	private List<? extends TrackableItemInfo> info;
	
	public AbstractTrackableItem(TrackableItemInfoType infoType) {
		this.infoType = infoType;
	}
	
	public void setRepository(TrackableItemRepository repository) {
		this.repository = repository;
	}
	
	@Override
	public List<TrackableItem> getDependencies() {
		return repository.getDependencies(this);
	}

	@Override
	public List<TrackableItem> getDependents() {
		return repository.getDependents(this);
	}

	@Override
	public TrackableItemInfoType getInfoType() {
		return this.infoType;
	}
	
	@Override
	public List<? extends TrackableItemInfo> getInfo() {
		return this.info;
	}

	@Override
	public void setInfo(List<? extends TrackableItemInfo> info) {
		this.info = info;		
	}	
}
