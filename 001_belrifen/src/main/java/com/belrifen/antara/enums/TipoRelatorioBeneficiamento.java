/*
 * Seven report layouts with one-letter codes. Labels are looked up once during class
 * initialization and returned by toString. getDomain pairs every constant with the same message
 * lookups.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioBeneficiamento implements EnumDomain {
	
	/**
	 * The codes do not follow the names in every case: SIMPLES_COM_OP is "O" and DETALHADO_COM_OP
	 * is "E".
	 */
	SIMPLES("S",           DefaultMessages.get("SIMPLES")), 
	SIMPLES_COM_OP("O",    DefaultMessages.get("SIMPLES_COM_OP")), 
	PRODUTO("P",           DefaultMessages.get("PRODUTO")), 
	DETALHADO("D",         DefaultMessages.get("DETALHADO")), 
	DETALHADO_COM_OP("E",  DefaultMessages.get("DETALHADO_COM_OP")), 
	ANALITICO("A",         DefaultMessages.get("ANALITICO")), 
	CATEGORIA_PRODUTO("C", DefaultMessages.get("CATEGORIA_PRODUTO")); 

	private String value;
	private String meaning;
	
	TipoRelatorioBeneficiamento(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Labels are fetched again here instead of being read from the constants, so they follow the
	 * locale in effect when this method is called.
	 */
	public static Domain getDomain(){
		return new Domain(new TipoRelatorioBeneficiamento[]{
							SIMPLES, 
							SIMPLES_COM_OP,
							PRODUTO,
							DETALHADO,
							DETALHADO_COM_OP,
							ANALITICO,
							CATEGORIA_PRODUTO
						}, 
						new String[]{
							DefaultMessages.get("SIMPLES"), 
							DefaultMessages.get("SIMPLES_COM_OP"),
							DefaultMessages.get("PRODUTO"),
							DefaultMessages.get("DETALHADO"),
							DefaultMessages.get("DETALHADO_COM_OP"),
							DefaultMessages.get("ANALITICO"),
							DefaultMessages.get("CATEGORIA_PRODUTO")
						});
	}
	
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning;
	}
}
