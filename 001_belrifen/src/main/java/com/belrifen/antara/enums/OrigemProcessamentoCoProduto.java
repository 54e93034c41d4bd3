/*
 * Describes each co-product processing event with three attributes: where its quantity is fetched
 * from, which future-stock-plan origin it is recorded under, and whether it is an entry or an
 * exit. Callers read these through isQuantidadeFromOP, getOrigemRegistroPlanoEstoqueFuturoEnum and
 * getEntradaSaida. The enum has no lookup by code, so it is only reached through its constants.
 */
package com.belrifen.antara.enums;

public enum OrigemProcessamentoCoProduto {

	PROGRAMACAO("OP", OrigemRegistroPlanoEstoqueFuturoEnum.PROGRAMACAO_OP, EntradaSaida.ENTRADA),
	/**
	 * Has the same three attributes as PROGRAMACAO, so the getters cannot tell scheduling from
	 * unscheduling; only the constant itself does.
	 */
	DESPROGRAMACAO("OP", OrigemRegistroPlanoEstoqueFuturoEnum.PROGRAMACAO_OP, EntradaSaida.ENTRADA),
	LIBERACAO_OP("OP", OrigemRegistroPlanoEstoqueFuturoEnum.ABERTURA_OP, EntradaSaida.ENTRADA),
	CANCELAMENTO_ABERTURA_OP("OP", OrigemRegistroPlanoEstoqueFuturoEnum.ABERTURA_OP, EntradaSaida.ENTRADA),
	/**
	 * The four "SD" constants all map to ENCERRAMENTO_OP and SAIDA, and isQuantidadeFromOP is
	 * false for each of them.
	 */
	SALVAR_DESCLASSIFICACAO_OP ("SD", OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP, EntradaSaida.SAIDA),
	CANCELAR_DESCLASSIFICACAO_OP("SD", OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP, EntradaSaida.SAIDA),
	SALVAR_ENCERRAMENTO_OP("SD", OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP, EntradaSaida.SAIDA),
	CANCELAR_ENCERRAMENTO_OP("SD", OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP, EntradaSaida.SAIDA);

	private final String dmTipoBuscaQuantidade;
	private final OrigemRegistroPlanoEstoqueFuturoEnum origemRegistroPlanoEstoqueFuturoEnum;
	private final EntradaSaida entradaSaida;

	private OrigemProcessamentoCoProduto(String dmTipoBuscaQuantidade,
										 OrigemRegistroPlanoEstoqueFuturoEnum origemRegistroPlanoEstoqueFuturoEnum,
										 EntradaSaida entradaSaida) {
		this.dmTipoBuscaQuantidade = dmTipoBuscaQuantidade;
		this.origemRegistroPlanoEstoqueFuturoEnum = origemRegistroPlanoEstoqueFuturoEnum;
		this.entradaSaida = entradaSaida;
	}

	/**
	 * Compares the literal "OP" with the stored code, so it is true for the first four constants
	 * and false for the four "SD" ones.
	 */
	public boolean isQuantidadeFromOP() {
		return "OP".equals(this.dmTipoBuscaQuantidade);
	}

	public OrigemRegistroPlanoEstoqueFuturoEnum getOrigemRegistroPlanoEstoqueFuturoEnum() {
		return this.origemRegistroPlanoEstoqueFuturoEnum;
	}

	public EntradaSaida getEntradaSaida() {
		return this.entradaSaida;
	}
}
