/*
 * Row model for one payable installment on a counter settlement screen: a selection flag, the
 * installment, the supplier settlement movement and the amounts entered for it. PartidaContasPagar
 * reads the flag and the installment's duplicata number to build its list of selected
 * installments. The amounts and the movement carry no rules of their own here.
 */
package com.belrifen.antara.financeiro.liquidacao.app.desktop;

import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;

import java.io.Serializable;

/**
 * A payable installment offered to a counter settlement, with the amounts to settle and the movement
 * that settles it.
 */
public class LiquidacaoTituloParcelaPagarView implements Serializable {

	/**
	 * Only rows with this flag set to true count in
	 * PartidaContasPagar.getNrsDuplicatasSelecionadas; it is a primitive, so it starts as false.
	 */
	private boolean selecionado;
	private TituloParcelaPagar tituloParcelaPagar;
	private MovimentoFornecedorLiquidacao movimentoFornecedorLiquidacao;
	/**
	 * The amounts are boxed and stay null until set; this bean neither computes nor checks any one
	 * of them from the others.
	 */
	private Double vlLiquidar;
	private Double vlPagamento;
	private Double vlJuro;
	private Double vlDesconto;

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	public TituloParcelaPagar getTituloParcelaPagar() {
		return tituloParcelaPagar;
	}

	public void setTituloParcelaPagar(TituloParcelaPagar tituloParcelaPagar) {
		this.tituloParcelaPagar = tituloParcelaPagar;
	}

	public MovimentoFornecedorLiquidacao getMovimentoFornecedorLiquidacao() {
		return movimentoFornecedorLiquidacao;
	}

	public void setMovimentoFornecedorLiquidacao(MovimentoFornecedorLiquidacao movimentoFornecedorLiquidacao) {
		this.movimentoFornecedorLiquidacao = movimentoFornecedorLiquidacao;
	}

	public Double getVlLiquidar() {
		return vlLiquidar;
	}

	public void setVlLiquidar(Double vlLiquidar) {
		this.vlLiquidar = vlLiquidar;
	}

	public Double getVlPagamento() {
		return vlPagamento;
	}

	public void setVlPagamento(Double vlPagamento) {
		this.vlPagamento = vlPagamento;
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
