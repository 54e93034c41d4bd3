/*
 * Maps the reason codes that the exception text links to return code 15 in Itau table 4, which
 * cover rejected write-off requests, onto described constants. Lookup, display and the rejection
 * check work as in the other reason tables.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

public enum MotivoRetornoRemessaCobrancaItau4 implements OptionReject {
	COD_RET_NAO_ESTA_LAYOUT("00","Este codigo nao esta no layout. Favor contatar banco para verificar motivo de rejeicao da baixa"),
	NOSSO_NUMERO_EM_DUPLICIDADE_NUM_MESMO_MOVIMENTO("04","Nosso numero em duplicidade num mesmo movimento"),
	SOLICITACAO_BAIXA_TITULO_JA_BAIXADO_OU_LIQUIDADO("05","Solicitacao de baixa para titulo ja baixado ou liquidado"),
	SOLICITACAO_BAIXA_TITULO_NAO_REGISTRADO_SISTEMA("06","Solicitacao de baixa para titulo nao registrado no sistema"),
	COBRANCA_PRAZO_CURTO_SOLICITACAO_BAIXA_TITULO_NAO_REG_SISTEMA("07","Cobranca prazo curto - Solicitacao de baixa para titulo nao registrado no sistema"),
	SOLICITACAO_BAIXA_TITULO_FLOATING("08","Solicitacao de baixa para titulo em floating");

	/**
	 * Listed codes are "00" and "04" to "08", so "01" to "03" have no constant.
	 */
	private String value;
	private String meaning;
	
	private MotivoRetornoRemessaCobrancaItau4(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}
	
	/**
	 * Linear, exact-length string comparison: "05" returns
	 * SOLICITACAO_BAIXA_TITULO_JA_BAIXADO_OU_LIQUIDADO, "5" or "02" throws, and null throws
	 * NullPointerException.
	 */
	public static MotivoRetornoRemessaCobrancaItau4 value(String value) {
		for (MotivoRetornoRemessaCobrancaItau4 ocorrenciaRetorno : MotivoRetornoRemessaCobrancaItau4.values()) {
			if (value.equalsIgnoreCase(ocorrenciaRetorno.getValue())) {
				return ocorrenciaRetorno;
			}
		}
		throw new CobrancaEscrituralException("Codigo Ocorrencia referente ao codigo de retorno 15 (Tabela 4 - Itau) Invalido: "+value);
	}
	
	public String toString() {
		return this.meaning;
	}
	
	/**
	 * True only when the argument is a constant of this enum; null gives false.
	 */
	@Override
	public boolean isRejeitada(EnumDomain enumDomain) {
		if(!(enumDomain instanceof MotivoRetornoRemessaCobrancaItau4)){
			return false;
		}
		return true;
	}
}
