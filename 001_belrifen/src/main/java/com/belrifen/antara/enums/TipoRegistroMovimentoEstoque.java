/*
 * The codes "01" to "06" classify a stock movement entry. value decodes a stored code, and
 * registroUpdated gives the code an entry takes after an edit.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRegistroMovimentoEstoque implements EnumDomain {
	
	INCLUIDO("01", "INCLUIDO"), 
	IMPORTADO("02", "IMPORTADO"), 
	INCLUIDO_ALTERADO("03", "INCLUIDO_ALTERADO"), 
	IMPORTADO_ALTERADO("04", "IMPORTADO_ALTERADO"), 
	GERADO("05", "GERADO"), 
	CONTROLE_ESTOQUE("06", "CONTROLE_ESTOQUE");

	private String value;
	private String meaning;
	
	TipoRegistroMovimentoEstoque(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}
	
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	/**
	 * Returns null for an unknown or null code.
	 */
	public static TipoRegistroMovimentoEstoque value(String value){
		for (TipoRegistroMovimentoEstoque tipoRegistro  : TipoRegistroMovimentoEstoque.values()){
			if (tipoRegistro.getValue().equals(value)){
				return tipoRegistro;
			}
		}
		return null;
	}
	
	/**
	 * Null becomes INCLUIDO. GERADO, INCLUIDO and INCLUIDO_ALTERADO become INCLUIDO_ALTERADO.
	 * IMPORTADO, CONTROLE_ESTOQUE and IMPORTADO_ALTERADO become IMPORTADO_ALTERADO. Applying it
	 * twice gives the same result as applying it once.
	 */
	public static TipoRegistroMovimentoEstoque registroUpdated(TipoRegistroMovimentoEstoque tipoRegistro) {
		if (tipoRegistro == null) {
			return INCLUIDO;
		}
		switch (tipoRegistro) {
			case GERADO :
			case INCLUIDO_ALTERADO:
			case INCLUIDO             : return INCLUIDO_ALTERADO;
			case IMPORTADO_ALTERADO:
			case CONTROLE_ESTOQUE:
			case IMPORTADO            : return IMPORTADO_ALTERADO;
			// Unreachable for the six current constants; a new constant would keep its own code.
			default : return tipoRegistro;
		}
	}
	
	public TipoRegistroMovimentoEstoque registroUpdated() {
		return registroUpdated(this);
	}
}
