/*
 * Row model for one receivable installment on a counter settlement screen: a selection flag, the
 * installment, the client settlement movement and the amounts entered for it. PartidaContasReceber
 * reads the flag and the installment's duplicata number to build its list of selected
 * installments. The amounts and the movement carry no rules of their own here.
 */
package com.belrifen.antara.financeiro.liquidacao.app.desktop;

import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteLiquidacao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;

import java.io.Serializable;

/**
 * A receivable installment offered to a counter settlement, with the amounts to settle and the
 * movement that settles it.
 */
public class LiquidacaoTituloParcelaReceberView implements Serializable {

	/**
	 * Only rows with this flag set to true count in
	 * PartidaContasReceber.getNrsDuplicatasSelecionadas; it is a primitive, so it starts as false.
	 */
	private boolean selecionado;
	private TituloParcelaReceber tituloParcelaReceber;
	private MovimentoClienteLiquidacao movimentoClienteLiquidacao;
	/**
	 * The amounts are boxed and stay null until set; this bean neither computes nor checks any one
	 * of them from the others.
	 */
	private Double vlLiquidar;
	private Double vlRecebido;
	private Double vlJuro;
	private Double vlDesconto;

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	public TituloParcelaReceber getTituloParcelaReceber() {
		return tituloParcelaReceber;
	}

	public void setTituloParcelaReceber(TituloParcelaReceber tituloParcelaReceber) {
		this.tituloParcelaReceber = tituloParcelaReceber;
	}

	public MovimentoClienteLiquidacao getMovimentoClienteLiquidacao() {
		return movimentoClienteLiquidacao;
	}

	public void setMovimentoClienteLiquidacao(MovimentoClienteLiquidacao movimentoClienteLiquidacao) {
		this.movimentoClienteLiquidacao = movimentoClienteLiquidacao;
	}

	public Double getVlLiquidar() {
		return vlLiquidar;
	}

	public void setVlLiquidar(Double vlLiquidar) {
		this.vlLiquidar = vlLiquidar;
	}

	public Double getVlRecebido() {
		return vlRecebido;
	}

	public void setVlRecebido(Double vlRecebido) {
		this.vlRecebido = vlRecebido;
	}

	public Double getVlJuro() {
		return vlJuro;
	}

	public void setVlJuro(Double vlJuro) {
		this.vlJuro = vlJuro;
	}

	public Double getVlDesconto() {
		return vlDesconto;
	}

	public void setVlDesconto(Double vlDesconto) {
		this.vlDesconto = vlDesconto;
	}
}
