/*
 * Contract for walking one TrackableItem subtype's traceability links: getDependencies goes back
 * to origins, getDependents goes forward.
 */
package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItem;

import java.util.List;

public interface TrackableItemRepository<T extends TrackableItem> {

	List<TrackableItem> getDependencies(T trackableItem);

	List<TrackableItem> getDependents(T trackableItem);
}
