package com.belrifen.antara.financeiro;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

/**
 * Subclasses supply rates and values for one title or movement and receive the computed results
 * for each index.
 */
public abstract class GeradorVariacaoCambial {

	/**
	 * Calcula a variação cambial dos titulos/movimentos em moeda
	 * estrangeira.
	 * 
	 * FORMULA:
	 *      (valor do titulo x taxa atual do titulo) / taxa atual do indice
	 *               - (valor do titulo x taxa abertura do titulo) / taxa abertura do indice
	 */
	public void calcularVariacao() {

		Double taxaAtualIndiceTitulo = getTaxaAtualIndiceTitulo();
		Double taxaAberturaIndiceTitulo = getTaxaAberturaIndiceTitulo();

		for (IndiceEconomico indice : getIndicesEconomicos()) {
			// calcula o valor atual pela taxa enviada no movimento para o
			// indice

			Double vlLancamento = DecimalUtil.dividir(DecimalUtil.multiplicar(getVlLancamento(getIndiceTitulo()), taxaAtualIndiceTitulo, 10), getTaxaAtual(indice), 10);

			// calcula o saldo pela taxa da data de abertura do movimento para o
			// indice
			Double vlSaldo = DecimalUtil.dividir(DecimalUtil.multiplicar(getVlLancamento(getIndiceTitulo()), taxaAberturaIndiceTitulo, 10), getTaxaAbertura(indice), 10);

			// variacao = valor atual - saldo
			Double vlVariacaoCambial = DecimalUtil.subtrair(vlLancamento, vlSaldo, 10);

			atualizaVlLancamento(indice, DecimalUtil.roundDouble(vlLancamento, 2));

			atualizaVariacaoCambial(indice, DecimalUtil.roundDouble(vlVariacaoCambial, 2));

		}

	}

	protected abstract void atualizaVariacaoCambial(IndiceEconomico indice, Double variacaoCambial);

	protected abstract void atualizaVlLancamento(IndiceEconomico indice, Double vlLancamento);

	protected abstract Double getTaxaAbertura(IndiceEconomico indiceEconomico);

	protected abstract Double getTaxaAtual(IndiceEconomico indiceEconomico);

	protected abstract Double getVlLancamento(IndiceEconomico indice);

	protected abstract List<IndiceEconomico> getIndicesEconomicos();

	protected abstract Double getVlLancamentoIndiceLiquidacao();

	protected abstract Double getTaxaAtualIndiceLiquidacao();

	protected abstract Double getTaxaAberturaIndiceTitulo();

	protected abstract Double getTaxaAtualIndiceTitulo();

	protected abstract Double getSaldo(IndiceEconomico indice);

	protected abstract IndiceEconomico getIndiceTitulo();

}
