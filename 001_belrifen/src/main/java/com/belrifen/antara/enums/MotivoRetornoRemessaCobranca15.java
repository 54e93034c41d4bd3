/*
 * Resolves the codes "05", "06" and "08" of another reason table to constants through
 * value(String). It uses the same case-insensitive, first-match scan as the other tables and
 * throws the same exception type when nothing matches.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

public enum MotivoRetornoRemessaCobranca15 implements EnumDomain {
	/**
	 * All three constants carry the same description, so toString returns identical text for each.
	 * Use getValue or the constant itself to tell them apart.
	 */
	SOLICITACAO_BAIXA_TITULO_BAIXADO("05", "Solicitacao de baixa para titulo ja baixado ou liquidado"),
	SOLICITACAO_BAIXA_TITULO_NAO_REGISTRADO("06", "Solicitacao de baixa para titulo ja baixado ou liquidado"),
	SOLICITACAO_BAIXA_TITULO_FLOAT("08", "Solicitacao de baixa para titulo ja baixado ou liquidado");

	private String value;
	private String meaning;

	private MotivoRetornoRemessaCobranca15(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * A null argument raises NullPointerException, since it is the receiver of equalsIgnoreCase.
	 */
	public static MotivoRetornoRemessaCobranca15 value(String value) {
		MotivoRetornoRemessaCobranca15[] ocorrenciasRetornos = values();
		MotivoRetornoRemessaCobranca15[] motivos;
		int quantidade = (motivos = ocorrenciasRetornos).length;
		for (int indice = 0; indice < quantidade; indice++) {
			MotivoRetornoRemessaCobranca15 ocorrenciaRetorno = motivos[indice];
			if (value.equalsIgnoreCase(ocorrenciaRetorno.getValue())) {
				return ocorrenciaRetorno;
			}
		}
		throw new CobrancaEscrituralException("Codigo Ocorrencia Tipo 15 invalido: " + value);
	}

	public String getValue() {
		return this.value;
	}

	public String toString() {
		return this.meaning;
	}
}
