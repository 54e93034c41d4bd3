/*
 * Info type that also names the column holding its value.
 */
package com.belrifen.antara.industrial.rastreabilidade.domain;

public interface TrackableItemInfoTypeComValor extends TrackableItemInfoType {

	public String getColunaValor();
	
}
