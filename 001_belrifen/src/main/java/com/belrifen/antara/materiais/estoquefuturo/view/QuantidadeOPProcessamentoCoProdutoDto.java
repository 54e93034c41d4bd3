/*
 * Carries a production order together with its principal and managerial quantities. Both
 * quantities start at zero. The fluent methods return this so they can be chained, and each one
 * overwrites both quantities from its source.
 */
package com.belrifen.antara.materiais.estoquefuturo.view;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;

public class QuantidadeOPProcessamentoCoProdutoDto {

	private OrdemProducao ordemProducao;
	private Double quantidade;
	private Double quantidadeGer;

	public QuantidadeOPProcessamentoCoProdutoDto() {
		setQuantidade(0d);
		setQuantidadeGer(0d);
	}
	
	public static QuantidadeOPProcessamentoCoProdutoDto create() {
		return new QuantidadeOPProcessamentoCoProdutoDto();
	}
	
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}
	
	public Double getQuantidade() {
		return quantidade;
	}
	
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	
	public Double getQuantidadeGer() {
		return quantidadeGer;
	}
	
	public void setQuantidadeGer(Double quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}
	
	public QuantidadeOPProcessamentoCoProdutoDto paraOrdemProducao(OrdemProducao ordemProducao) {
		setOrdemProducao(ordemProducao);
		setQuantidade(ordemProducao.getQtPrincipal());
		setQuantidadeGer(ordemProducao.getQtGerencial());
		return this;
	}
	
	/**
	 * A null balance leaves the current quantities unchanged, whether they are zero or the
	 * order's.
	 */
	public QuantidadeOPProcessamentoCoProdutoDto paraSaldoOp(SaldoProdutoBatchLocalDTO saldoBatch) {
		if(saldoBatch != null) {
			setQuantidade(saldoBatch.getQtEstoque());
			setQuantidadeGer(saldoBatch.getQtEstoqueGer());
		}
		return this;
	}

	/**
	 * Only the managerial quantity decides: null or zero counts as none even when the principal
	 * quantity is positive.
	 */
	public boolean hasQuantidade() {
		return this.quantidadeGer != null && this.quantidadeGer > 0.0;
	}
}
