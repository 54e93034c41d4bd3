/*
 * Extends SaldoProdutoDTO with an optional Batch and ChemicalBatch, letting the batch decide the
 * product.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;

public class SaldoProdutoBatchDTO extends SaldoProdutoDTO{

	private Batch batch;
	
	private ChemicalBatch chemicalBatch;


	/**
	 * When a Batch is set, its product takes precedence over the one stored in the parent;
	 * chemicalBatch is not consulted.
	 */
	@Override
	public Produto getProduto() {
		if(this.batch != null){
			return this.batch.getProduto();	
		}
		return super.getProduto();
	}
	
	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		this.chemicalBatch = chemicalBatch;
	}
	
	public Batch getBatch() {
		return batch;
	}
	
	/**
	 * True only when both quantities are above zero: 5 in stock with 0 managerial gives false.
	 */
	public boolean hasSaldo() {
		return this.getQtEstoque()>0 && this.getQtEstoqueGer() >0;
	}

	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}
	
	
}
