/*
 * Classifies configuration item instances for integrated fiscal cost under single-letter codes.
 * Both the raw message key and its translated text are exposed.
 */
package com.belrifen.antara.enums.custo;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum implements EnumDomain{

	/**
	 * Codes are mnemonic letters, for example "O" for CONFIGURAVEL and "A" for VALOR_APROPRIADO.
	 */
	ESTOQUE_INICIAL("I", "ESTOQUE_INICIAL"), CONFIGURAVEL("O", "CONFIGURAVEL"), ESTOQUE_FINAL("F", "ESTOQUE_FINAL"),
	CONSUMO("C", "CONSUMO"), CONSUMO_GERENCIAL("G", "CONSUMO_GERENCIAL"),VALOR_APROPRIADO("A", "VALOR_APROPRIADO");
	
	private String value, meaningKey;
	
	private TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
	/**
	 * Translates meaningKey on every call.
	 */
	@Override
	public String toString() {
		return DefaultMessages.get(meaningKey);
	}
	
	/**
	 * Returns the untranslated key so that callers can translate it themselves.
	 */
	public String getMeaningKey() {
		return meaningKey;
	}
	
}
