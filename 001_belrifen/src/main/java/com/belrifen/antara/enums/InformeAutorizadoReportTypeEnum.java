/*
 * Lists the kinds of authorized-report entries. Each has a short code and a message key that
 * DefaultMessages translates when printed. One static method converts from
 * TipoInformeAutorizadoEnum, but only two of its constants have a counterpart here.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum InformeAutorizadoReportTypeEnum implements EnumDomain {
    SEQUENCIA_FORA("SEFO", "SEQUENCIA_FORA"),
    OPERACAO_NOVA("OPNO", "OPERACAO_NOVA"),
    PRODUTO_OP_ALTERADO("PROP", "PRODUTO_OP_ALTERADO"),
    LIBERACAO_BALANCA("LBAL", "LIBERACOES_DE_SELECAO_DE_BALANCA"),
    ENCERRAMENTO_EM_OP_COM_MOTIVO_PARADA("ENMP", "ENCERRAMENTO_EM_OP_COM_MOTIVO_PARADA"),
    DESCLASSIFICACAO_EM_OP_COM_MOTIVO_PARADA("DEMP", "DESCLASSIFICACAO_EM_OP_COM_MOTIVO_PARADA"),
    SUB_PRODUTO_EM_OP_COM_MOTIVO_PARADA("SPMP", "SUB_PRODUTO_EM_OP_COM_MOTIVO_PARADA"),
    ENCERRAMENTO_REGULARIZADO_POR_QUANTIDADE_MAXIMA("ERQM", "ENCERRAMENTO_REGULARIZADO_POR_QUANTIDADE_MAXIMA"),
    LIBERACAO_MOTIVO_PARADA("LIMP", "LIBERACAO_MOTIVO_PARADA"),
    LIBERACAO_PRODUTO_SEM_INDICACAO_MP("LPSM", "LIBERACAO_PRODUTO_SEM_INDICACAO_MP"),
    LIBERACAO_DESCARTE_ACIMA_DO_LIMITE_ACEITAVEL("LDAL", "LIBERACAO_DESCARTE_ACIMA_DO_LIMITE_ACEITAVEL"),
    CUSTOMIZADO("CUST", "CUSTOMIZADO"),
    LIBERACAO_PRE_OP_COM_FT_DESATUALIZADA("LPFD", "LIBERACAO_PRE_OP_COM_FT_DESATUALIZADA"),
    ENCERRAMENTO_INFORME_FORA_DO_LIMITE_PERCENTUAL("EILP", "ENCERRAMENTO_INFORME_FORA_DO_LIMITE_PERCENTUAL"),
    /**
     * Codes are not all four letters: this one has three, and the last constant uses "15".
     */
    LIBERACAO_NAO_ESPECIFICADA("LNE", "LIBERACAO_NAO_ESPECIFICADA"),
    ALTERACAO_DATA_ENCERRAMENTO_PARAMETRO_MATERIAL("ADPM", "ALTERACAO_DATA_ENCERRAMENTO_PARAMETRO_MATERIAL"),
    LIBERACAO_PEDIDO_NO_ROMANEIO("LPRC", "LIBERACAO_PEDIDO_NO_ROMANEIO"),
	REQUISICAO_ESTOQUE_PRODUTO_COM_RISCO("15", "REQUISICAO_ESTOQUE_PRODUTO_COM_RISCO")
	;

	private String value;
	private String meaning;

	private InformeAutorizadoReportTypeEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	/**
	 * Maps by matching constant names, but only OPERACAO_NOVA and SEQUENCIA_FORA are covered.
	 */
	public static InformeAutorizadoReportTypeEnum fromTipoInformeAutorizadoEnum(TipoInformeAutorizadoEnum tipoInformeAutorizadoEnum) {

		// A null argument throws NullPointerException here, because switching on a null enum
		// throws.
		switch (tipoInformeAutorizadoEnum) {
			case OPERACAO_NOVA:
				return OPERACAO_NOVA;
			case SEQUENCIA_FORA:
				return SEQUENCIA_FORA;
		}

		// Every other TipoInformeAutorizadoEnum constant reaches this line, so callers receive
		// null rather than an exception.
		return null;
	}
}
