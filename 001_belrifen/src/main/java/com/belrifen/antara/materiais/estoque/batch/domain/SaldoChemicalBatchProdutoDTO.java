/*
 * Serializable holder with the same chemical batch, stock location and two quantities as
 * SaldoChemicalBatchDTO, plus a product. It stores only what callers set and derives nothing from
 * the batch or location. The Double quantities stay null until set, so readers must not assume
 * zero.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

public class SaldoChemicalBatchProdutoDTO implements Serializable{
	
	private Double quantidade;
	private Double quantidadeGer;
	private ChemicalBatch chemicalBatch;
	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * The product is its own field, set independently of chemicalBatch. Nothing here keeps the two
	 * consistent.
	 */
	private Produto produto;
	
	
	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	public Double getQuantidadeGer() {
		return quantidadeGer;
	}
	public void setQuantidadeGer(Double quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}
	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}
	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		this.chemicalBatch = chemicalBatch;
	}
	public Double getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}
}
