/*
 * Mutable tally of classified and discarded hides measured against a production order's quantity,
 * with percentage getters derived from the three counters.
 */
package com.belrifen.antara.classificacao.ordemproducao.dao;

/**
 * Classe usada para junstar os dados de Saldo do Classificavel & Descartes de peles Classificadas de uma Ordem de Produção.
 */
public class SaldoClassificadosEDescartesView {

	private double qtdeClassificado;
	private double qtdeDescarte;
	private double qtdeOrdemProducao;

	public double getQtdeClassificado() {
		return qtdeClassificado;
	}

	public void setQtdeClassificado(double qtdeClassificado) {
		this.qtdeClassificado = qtdeClassificado;
	}

	public double getQtdeDescarte() {
		return qtdeDescarte;
	}

	public void setQtdeDescarte(double qtdeDescarte) {
		this.qtdeDescarte = qtdeDescarte;
	}

	public double getQtdeOrdemProducao() {
		return qtdeOrdemProducao;
	}

	public void setQtdeOrdemProducao(double qtdeOrdemProducao) {
		this.qtdeOrdemProducao = qtdeOrdemProducao;
	}

	/**
	 * Each call counts one classified hide and, when descarte is true, one discard as well. A null
	 * descarte throws on unboxing, after the classified count has already gone up.
	 */
	public void addPeleAtual(Boolean descarte) {
		addPele();

		if (descarte) {
			addDescarte();
		}
	}

	/**
	 * Gives the percentage of the order quantity; for example, 30 classified out of 120 gives
	 * 25.0. A zero order quantity gives Infinity or NaN instead of throwing.
	 */
	public Double getPeClassificado() {
		return (this.qtdeClassificado/this.qtdeOrdemProducao) * 100d;
	}

	public Double getPeDescarte() {
		return (this.qtdeDescarte / this.qtdeOrdemProducao) * 100d;
	}

	private void addDescarte() {
		qtdeDescarte++;
	}

	private void addPele() {
		qtdeClassificado++;
	}
}
