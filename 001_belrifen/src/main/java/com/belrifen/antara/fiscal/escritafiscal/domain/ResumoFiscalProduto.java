/*
 * Adds running totals of item quantity and product value on top of the inherited per-note
 * accumulation: each added item first goes through the parent's addItemEscrita, then both totals
 * grow.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

public abstract class ResumoFiscalProduto extends ResumoFiscalNota {

	protected Double qntidade = 0.0;
	protected Double valorProd = 0.0;

	@Override
	public void addItemEscrita(ItemEscritaFiscal itemEscritaFiscal) {
		super.addItemEscrita(itemEscritaFiscal);
		somaQuantidade(itemEscritaFiscal);
		somaValorProd(itemEscritaFiscal);
	}

	private void somaValorProd(ItemEscritaFiscal itemEscritaFiscal) {
		valorProd=valorProd+itemEscritaFiscal.getVlContabil();
	}

	private void somaQuantidade(ItemEscritaFiscal itemEscritaFiscal) {
		// A null quantity or accounting value on the item fails on unboxing, because neither sum
		// here defaults nulls to zero.
		qntidade=qntidade+itemEscritaFiscal.getQtItemNota();
	}

	public Double getQuantidade() {
		return qntidade;
	}

	public Double getValorProd() {
		return valorProd;
	}

}
