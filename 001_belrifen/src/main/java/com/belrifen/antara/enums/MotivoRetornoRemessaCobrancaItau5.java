/*
 * Holds the single reason code that the exception text ties to return code 18 in Itau table 5,
 * with the same lookup, display and rejection check as the other reason tables.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

public enum MotivoRetornoRemessaCobrancaItau5 implements OptionReject {
	ABATIMENTO_ALTERACAO_VALOR_TITULO_SOLICITACAO_BAIXA_BLOQUEADOS("16","Abatimento/Alteracao do valor do titulo ou solicitacao de baixa bloqueados");

	private String value;
	private String meaning;
	
	private MotivoRetornoRemessaCobrancaItau5(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}
	
	/**
	 * With one constant, only the exact string "16" succeeds; any other code, including "016",
	 * throws.
	 */
	public static MotivoRetornoRemessaCobrancaItau5 value(String value) {
		for (MotivoRetornoRemessaCobrancaItau5 ocorrenciaRetorno : MotivoRetornoRemessaCobrancaItau5.values()) {
			if (value.equalsIgnoreCase(ocorrenciaRetorno.getValue())) {
				return ocorrenciaRetorno;
			}
		}
		throw new CobrancaEscrituralException("Codigo Ocorrencia referente ao codigo de retorno 18 (Tabela 5 - Itau) Invalido: "+value);
	}
	
	public String toString() {
		return this.meaning;
	}
	
	/**
	 * True for the one constant of this enum, and false for null or any other type.
	 */
	@Override
	public boolean isRejeitada(EnumDomain enumDomain) {
		if(!(enumDomain instanceof MotivoRetornoRemessaCobrancaItau5)){
			return false;
		}
		return true;
	}
}
