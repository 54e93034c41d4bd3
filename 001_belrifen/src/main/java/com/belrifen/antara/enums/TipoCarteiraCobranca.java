/*
 * Enumerates collection portfolio types by numeric code 1 to 5. Each constant holds a literal
 * label rather than a message key, so toString returns that text unchanged with no DefaultMessages
 * lookup.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;

public enum TipoCarteiraCobranca  implements EnumDomain  {

    COBRANCA_SIMPLES("1","Cobranca Simples"),
    COBRANCA_VINCULADA("2","Cobranca Vinculada"),
    COBRANCA_CAUCIONADA("3","Cobranca Caucionada"),
    COBRANCA_DESCONTADA("4","Cobranca Descontada"),
    COBRANCA_VENDOR("5","Cobranca Vendor");
    
    private String value;
    private String meaning;
    
	
	TipoCarteiraCobranca(String value,String meaning) {
			this.value = value;
			this.meaning = meaning;
		}
	
	/**
	 * Despite its name, this builds a Domain of all five portfolio types. The labels repeat the
	 * constructor's literals, so a label change must be made in both places.
	 */
	public static Domain analiticoSintetico(){
		return new Domain(new TipoCarteiraCobranca[]{
				TipoCarteiraCobranca.COBRANCA_SIMPLES,
				TipoCarteiraCobranca.COBRANCA_VINCULADA,
				TipoCarteiraCobranca.COBRANCA_CAUCIONADA,
				TipoCarteiraCobranca.COBRANCA_DESCONTADA,
				TipoCarteiraCobranca.COBRANCA_VENDOR}, 
			new String[]{"Cobranca Simples",
				"Cobranca Vinculada",
				"Cobranca Caucionada",
				"Cobranca Descontada",
				"Cobranca Vendor"});
	}

	@Override
    public String getValue() {
		return value;
	}

	@Override
    public String toString() {
		return meaning;
	}

}
