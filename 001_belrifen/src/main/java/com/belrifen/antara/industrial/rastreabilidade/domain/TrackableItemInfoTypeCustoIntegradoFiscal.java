/*
 * An enum with one constant: getValue returns its stored code, and toString looks up its text in
 * DefaultMessages by meaningKey on each call instead of storing it.
 */
package com.belrifen.antara.industrial.rastreabilidade.domain;

import com.belrifen.resources.DefaultMessages;

/**
 * Info type gathering the fiscal integrated-cost movements of a trackable item.
 */
public enum TrackableItemInfoTypeCustoIntegradoFiscal implements TrackableItemInfoType {

	/**
	 * The stored code differs from both the constant name and the message key.
	 */
	CUSTO_INTEGRADO_FISCAL_TOTAL("CIFT", "CUSTO_INTEGRADO_FISCAL");

	private String value;
	private String meaningKey;

	private TrackableItemInfoTypeCustoIntegradoFiscal(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaningKey);
	}
}
