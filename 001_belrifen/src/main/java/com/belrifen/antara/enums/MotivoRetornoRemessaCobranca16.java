/*
 * Holds the reason codes of a further table, from "04" to "99", each with a description, and
 * resolves a raw code to its constant through value(String). The scan walks the constants in
 * declaration order and compares codes ignoring case. When none matches, it throws
 * CobrancaEscrituralException with the input appended. toString yields the description.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

public enum MotivoRetornoRemessaCobranca16 implements EnumDomain {
	DATA_VENCIMENTO_INVALIDA("04", "Data de Vencimento nao numerica ou invalida"),
	REGISTRO_DUPLICIDADE("14", "Registro em duplicidade"),
	CAMPO_LIVRE("20", "Campo Livre Informado"),
	TITULO_NAO_REGISTRADO("21", "Titulo nao registrado no Sistema"),
	TITULO_BAIXADO_OU_LIQUIDADO("22", "Titulo Baixado ou liquidado"),
	INSTRUCAO_NAO_ACEITA("27", "Instrucao nao aceita, por nao ter sido emitida ordem de protesto ao cartorio"),
	TITULO_INSTRUCAO_CARTORIO_ATIVA("28", "Titulo tem instrucao de cartorio ativa"),
	TITULO_NAO_TEMINSTRUCAO_CARTORIO_ATIVA("29", "Titulo nao tem instrucao de cartorio ativa"),
	EXISTE_INSTRUCAO_NAO_PROTESTAR("30", "Existe instrucao de nao protestar. ativa para o publico"),
	TITULO_DESCONHECIDO("37", "Titulo desconhecido, - Instrucao nao permitida para a carteira"),
	VALOR_ABATIMENTO_INVALIDO("38",
			"Valor do Abatimento nao numerico ou maior do que a soma do valor titulo + permanencia + multa"),
	TITULO_CARTORIO("39", "Titulo em cartorio"),
	INSTRUCAO_RECUSADA("40", "Instrucao recusada - cobranca vinculada/ caucionada"),
	/**
	 * "99" is an ordinary entry here, so value("99") returns this constant rather than failing.
	 * Only codes absent from this list reach the exception.
	 */
	OCORRENCIA_DESCONHECIDA_REMESA("99", "Ocorrencia desconhecida na remessa");

	private String value;
	private String meaning;

	private MotivoRetornoRemessaCobranca16(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Codes are unique in this enum, so any match is the only one. Input is taken exactly as given
	 * apart from case: "4" does not match "04" and ends in the exception.
	 */
	public static MotivoRetornoRemessaCobranca16 value(String value) {
		MotivoRetornoRemessaCobranca16[] ocorrenciasRetornos = values();
		MotivoRetornoRemessaCobranca16[] motivos;
		int quantidade = (motivos = ocorrenciasRetornos).length;
		for (int indice = 0; indice < quantidade; indice++) {
			MotivoRetornoRemessaCobranca16 ocorrenciaRetorno = motivos[indice];
			if (value.equalsIgnoreCase(ocorrenciaRetorno.getValue())) {
				return ocorrenciaRetorno;
			}
		}
		throw new CobrancaEscrituralException("Codigo Ocorrencia Tipo C invalido: " + value);
	}

	public String getValue() {
		return this.value;
	}

	public String toString() {
		return this.meaning;
	}
}
