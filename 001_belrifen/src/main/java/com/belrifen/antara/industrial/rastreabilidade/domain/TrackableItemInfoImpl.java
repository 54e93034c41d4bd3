/*
 * Minimal info holder whose text is always "info".
 */
package com.belrifen.antara.industrial.rastreabilidade.domain;

public class TrackableItemInfoImpl implements TrackableItemInfo {

	@Override
	public String toString() {
		return "info";
	}
	
}
