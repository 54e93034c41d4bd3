/*
 * Serializable holder that pairs a chemical batch and a stock location with two quantities,
 * quantidade and quantidadeGer. It only stores what callers set and computes nothing. The
 * quantities are boxed Doubles, so values that were never set read back as null, not zero. Readers
 * must therefore handle null before doing arithmetic.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.io.Serializable;

public class SaldoChemicalBatchDTO implements Serializable{

	private Double quantidade;
	private Double quantidadeGer;
	private ChemicalBatch chemicalBatch;
	private LocalizacaoEstoque localizacaoEstoque;
	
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
