/*
 * Carries one row of a leather product stock balance result: the batch, its origin batch, the
 * product, the stock location and two quantities, with plain accessors and no logic.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

public class ConsultaSaldoProdutoCouroDTO implements Serializable {
	
	/**
	 * batch and batchOrigem share a type but are separate fields; setting one never changes the
	 * other.
	 */
	private Batch batch;
	private Produto produto;
	private Batch batchOrigem;
	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * Both quantities are boxed Doubles, so they stay null until their setter is called, and any
	 * caller that unboxes them must allow for that.
	 */
	private Double qtEstoque;
	private Double qtEstoqueGer;
	
	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	public Batch getBatch() {
		return batch;
	}
	public void setBatch(Batch batch) {
		this.batch = batch;
	}
	public Batch getBatchOrigem() {
		return batchOrigem;
	}
	public void setBatchOrigem(Batch batchOrigem) {
		this.batchOrigem = batchOrigem;
	}
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}
	public Double getQtEstoque() {
		return qtEstoque;
	}
	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}
	public Double getQtEstoqueGer() {
		return qtEstoqueGer;
	}
	public void setQtEstoqueGer(Double qtEstoqueGer) {
		this.qtEstoqueGer = qtEstoqueGer;
	}

}
