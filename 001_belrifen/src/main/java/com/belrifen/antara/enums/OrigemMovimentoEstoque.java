/*
 * Origins of stock movements, each a two-digit, zero-padded string code from "01" to "46" paired
 * with an I18nMessage for its label. The messages are created once as the enum initializes, and
 * toString asks the stored message for its result. domain hands the enum class to
 * EnumDomainToDomainTransformer to build a selection Domain. Other enums refer to these codes:
 * OrigemAgrupadorVolume uses "30" and "38", and OrigemEncerramentoOp uses "10" and "11".
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.util.compartilhado.EnumDomainToDomainTransformer;
import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;

public enum OrigemMovimentoEstoque implements EnumDomain {
	/**
	 * Codes carry a leading zero below ten, so a stored "1" does not equal NOTA_DIVERSA's "01".
	 * Comparisons elsewhere use these exact strings, as when OrigemEncerramentoOp returns
	 * CLASSIFICACAO's "11".
	 */
	NOTA_DIVERSA("01", I18nMessage.translated("NOTA_DIVERSA")),
	NOTA_SAIDA("02", I18nMessage.translated("NOTA_SAIDA")),
	EXPLOSAO_PESAGEM("03", I18nMessage.translated("EXPLOSAO_PESAGEM")),
	EXPLOSAO_MISTURAS("04", I18nMessage.translated("EXPLOSAO_MISTURAS")),
	EFETIVA_PESAGENS("05", I18nMessage.translated("EFETIVA_PESAGENS")),
	EFETIVA_MISTURAS("06", I18nMessage.translated("EFETIVA_MISTURAS")),
	CONSUMO_MISTURAS("07", I18nMessage.translated("CONSUMO_MISTURAS")),
	ABERTURA_OP("08", I18nMessage.translated("ABERTURA_OP")),
	DESCLASSIFICACAO_OP("09", I18nMessage.translated("DESCLASSIFICACAO_OP")),
	ENCERRAMENTO_OP("10", I18nMessage.translated("ENCERRAMENTO_OP")),
	CLASSIFICACAO("11", I18nMessage.translated("CLASSIFICACAO")),
	CONSUMO_DIRETO("12", I18nMessage.translated("CONSUMO_DIRETO")),
	REQUISICAO("13", I18nMessage.translated("REQUISICAO")),
	PASSAGEM_OP("14", I18nMessage.translated("PASSAGEM_OP")),
	PASSAGEM_EXPEDICAO("15", I18nMessage.translated("PASSAGEM_EXPEDICAO")),
	RECONTAGEM_COURO("16", I18nMessage.translated("RECONTAGEM_COURO")),
	MOVIMENTO_VOLUME("17", I18nMessage.translated("MOVIMENTO_VOLUME")),
	MOVIMENTO_SUBPRODUTO("18", I18nMessage.translated("MOVIMENTO_SUBPRODUTO")),
	EFETIVAR_LISTA_SEPARACAO("19", I18nMessage.translated("EFETIVAR_LISTA_SEPARACAO")),
	ROMANEIO("20", I18nMessage.translated("ROMANEIO")),
	MANUTENCAO_EXPEDIENTE("21", I18nMessage.translated("MANUTENCAO_EXPEDIENTE")),
	EXPEDIENTE("22", I18nMessage.translated("EXPEDIENTE")),
	INTEGRACAO("23", I18nMessage.translated("INTEGRACAO")),
	QUEBRA_PESO("24", I18nMessage.translated("QUEBRA_PESO")),
	DELIVERY_SHEET("25", I18nMessage.translated("DELIVERY_SHEET")),
	DESMEMBRAMENTO_DE_VOLUMES("26", I18nMessage.translated("DESMEMBRAMENTO_DE_VOLUMES")),
	VALOR_FRETE("27", I18nMessage.translated("VALOR_FRETE")),
	REQUISICAO_EM_LOTE("28", I18nMessage.translated("REQUISICAO_EM_LOTE")),
	CLASSIFICACAO_VOLUME("29", I18nMessage.translated("CLASSIFICACAO_VOLUME")),
	AGRUPADOR_VOLUME("30", I18nMessage.translated("AGRUPADOR_VOLUME")),
	ENVIO_BENEFICIADOR("31", I18nMessage.translated("ENVIO_BENEFICIADOR")),
	/**
	 * The only composite label: the translated MANUTENCAO text, a literal "-", then the translated
	 * SALDO_COURO text, joined through the builder and closed with end().
	 */
	MANUTENCAO_SALDO_COURO("32", I18nMessage.create().concatI18n("MANUTENCAO").concat("-").concatI18n("SALDO_COURO").end()),
	MOVIMENTO_CORTE("33", I18nMessage.translated("MOVIMENTO_CORTE")),
	RECEBIMENTO_PALETE("34", I18nMessage.translated("RECEBIMENTO_PALETE")),
	LISTA_SEPARACAO_TRANSFERENCIA("35", I18nMessage.translated("LISTA_SEPARACAO_TRANSFERENCIA")),
	PLANO_CARGA_TRANSFERENCIA("36", I18nMessage.translated("PLANO_CARGA_TRANSFERENCIA")),
	CLASSIFICACAO_ORDEM_PRODUCAO("37", I18nMessage.translated("CLASSIFICACAO_ORDEM_PRODUCAO")),
	MONTAGEM_CAIXA("38", I18nMessage.translated("MONTAGEM_CAIXA")),
	CONFIRMACAO_RECEBIMENTO("39", I18nMessage.translated("CONFIRMACAO_RECEBIMENTO")),
	INSPECAO_QUALIDADE("40", I18nMessage.translated("INSPECAO_QUALIDADE")),
	MARCACAO_ARQUIVAMENTO("41", I18nMessage.translated("MARCACAO_ARQUIVAMENTO")),
	EXCLUSAO_ARQUIVAMENTO("42", I18nMessage.translated("EXCLUSAO_ARQUIVAMENTO")),
	CONTROLE_ALMOXARIFADO("43", I18nMessage.translated("CONTROLE_ALMOXARIFADO")),
	CONSUMO_LISTA_DE_COMPONENTE("44", I18nMessage.translated("CONSUMO_LISTA_DE_COMPONENTE")),
	REGULARIZACAO_PRODUTO_ELABORACAO_OP("45", I18nMessage.translated("REGULARIZACAO_PRODUTO_ELABORACAO_OP")),
	CONFERENCIA_VOLUME("46", I18nMessage.translated("CONFERENCIA_VOLUME")),
	;

	private String value;
	/**
	 * Holds the message object, not a String; the label text is obtained from getResult on each
	 * toString call.
	 */
	private I18nMessage meaning;

	private OrigemMovimentoEstoque(String value, I18nMessage meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning.getResult();
	}

	public static Domain domain() {
		// Unlike the other origin enums here, this Domain comes from passing the class to
		// EnumDomainToDomainTransformer rather than from hand-built option and label arrays.
		return EnumDomainToDomainTransformer.transform(OrigemMovimentoEstoque.class);
	}

}
