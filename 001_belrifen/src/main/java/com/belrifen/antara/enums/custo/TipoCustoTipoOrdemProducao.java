/*
 * Lists the cost types of a production order under one-letter codes, with labels translated when
 * toString is called.
 */
package com.belrifen.antara.enums.custo;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoCustoTipoOrdemProducao implements EnumDomain{
	
    /**
     * Keys such as TARIFA_DE_COMPRA differ from the constant names, so labels must be looked up
     * through the stored key.
     */
    TARIFA_COMPRA( "T", "TARIFA_DE_COMPRA" ),
    PERCENTUAL_RATEIO( "P", "PERCENTUAL_RATEIO" ),
    PRE_DETERMINADO( "D", "PRE_DETERMINADO" ),
    PRE_DETERMINADO_FORNECEDOR( "F", "PRE_DETERMINADO_POR_FORNECEDOR" ),
    RATEIO_CUSTO_FASE( "R", "RATEIO_CUSTO_FASE" );
	
	
	private final String value;
    private final String meaning;

	
	
	TipoCustoTipoOrdemProducao( String value, String meaning ) {
		this.value = value;
        this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
	/**
	 * Looks up the stored key each time toString is called.
	 */
	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

}
