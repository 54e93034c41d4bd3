/*
 * Groups one production order with two quantities and two units of measure, plus an origin text
 * and a contract number. It is a plain serializable bean with no change events and no checks.
 */
package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

public class OrdemProducaoPorPalletMedidoraDTO implements Serializable {

	private OrdemProducao ordemProducao;
	/**
	 * Quantities are typed as Number, so whatever Number subclass the caller stored comes back
	 * unchanged. Arithmetic needs a conversion such as doubleValue, which can lose precision for
	 * large or decimal values.
	 */
	private Number qtPrincipal;
	private Number qtGerencial;
	/**
	 * unidadeMedidaGer sits beside qtGerencial and unidadeMedida beside qtPrincipal by name only;
	 * no code ties each quantity to its unit.
	 */
	private UnidadeMedida unidadeMedidaGer;
	private UnidadeMedida unidadeMedida;
	private String txOrdemProducaoOrigem;
	private String nrContrato;

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public Number getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Number qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Number getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Number qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public String getNrContrato() {
		return nrContrato;
	}

	public void setNrContrato(String nrContrato) {
		this.nrContrato = nrContrato;
	}

	public String getTxOrdemProducaoOrigem() {
		return txOrdemProducaoOrigem;
	}

	public void setTxOrdemProducaoOrigem(String txOrdemProducaoOrigem) {
		this.txOrdemProducaoOrigem = txOrdemProducaoOrigem;
	}

}
