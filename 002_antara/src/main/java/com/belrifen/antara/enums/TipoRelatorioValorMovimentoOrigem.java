/*
 * Chooses whether report values come from orders ("P") or from notas fiscais ("N"). getValue gives
 * that code, and the toString overloads translate the key PEDIDO or NOTA_FISCAL in the default
 * locale or in a given one.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoRelatorioValorMovimentoOrigem  implements EnumDomain{
	
	VALOR_PEDIDO("P", "PEDIDO"),
	VALOR_NOTA_FISCAL("N", "NOTA_FISCAL");
	
	 private String value;
	 private String meaningKey;
	 
	TipoRelatorioValorMovimentoOrigem(String value, String meaningKey){
		this.value = value;
		this.meaningKey = meaningKey;
	}
	
	public String getValue() {
        return this.value;
    }

    public String toString() {
        return DefaultMessages.get(meaningKey) ;
    }
    
    public String toString(Locale locale) {
        return DefaultMessages.get(meaningKey, locale) ;
    };

}
