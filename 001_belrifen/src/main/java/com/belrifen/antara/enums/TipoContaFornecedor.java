/*
 * Enumerates supplier bank account types with numeric codes 1 to 5. Each label is looked up
 * through DefaultMessages once, while the constants are initialised, and stored. toString returns
 * that stored text. tipoContaFornecedor builds a Domain of all five constants, looking the labels
 * up again at call time with the same keys the constructor used.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoContaFornecedor implements EnumDomain {

    CONTA_CORRENTE("1", DefaultMessages.get("CONTA_CORRENTE")),
    POUPANCA("2", DefaultMessages.get("POUPANCA")),
    CORRENTE_INVESTIMENTO("3", DefaultMessages.get("CORRENTE_INVESTIMENTO")),
    CONTA_INVESTIMENTO("4", DefaultMessages.get("CONTA_INVESTIMENTO")),
    INVESTIMENTO_CORRENTE("5", DefaultMessages.get("INVESTIMENTO_CORRENTE"));
    
    private String value;
    private String meaning;
    
	
	TipoContaFornecedor(String value,String meaning) {
			this.value = value;
			this.meaning = meaning;
		}
	
	/**
	 * Constants and labels are listed in declaration order. A new account type goes into both
	 * arrays at the same position.
	 */
	public static Domain tipoContaFornecedor(){
		return new Domain(new TipoContaFornecedor[]{
				TipoContaFornecedor.CONTA_CORRENTE,
				TipoContaFornecedor.POUPANCA,
				TipoContaFornecedor.CORRENTE_INVESTIMENTO,
				TipoContaFornecedor.CONTA_INVESTIMENTO,
				TipoContaFornecedor.INVESTIMENTO_CORRENTE}, 
			new String[]{
					DefaultMessages.get("CONTA_CORRENTE"),
					DefaultMessages.get("POUPANCA"),
					DefaultMessages.get("CORRENTE_INVESTIMENTO"),
					DefaultMessages.get("CONTA_INVESTIMENTO"),
					DefaultMessages.get("INVESTIMENTO_CORRENTE")});
	}

	@Override
    public String getValue() {
		return value;
	}

	/**
	 * Returns the text fixed at initialisation and does no lookup.
	 */
	@Override
    public String toString() {
		return meaning;
	}

}
