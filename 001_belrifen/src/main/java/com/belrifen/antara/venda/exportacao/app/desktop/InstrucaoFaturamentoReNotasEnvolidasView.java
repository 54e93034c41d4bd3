/*
 * Pairs a customer invoice number with a product name for a billing instruction report, as a plain
 * bean with one getter and setter per field.
 */
package com.belrifen.antara.venda.exportacao.app.desktop;

public class InstrucaoFaturamentoReNotasEnvolidasView {
	private Integer nrNotaFiscalCliente;
    private String nmProdutoSuperior;

	public String getNmProdutoSuperior() {
		return nmProdutoSuperior;
	}

	public void setNmProdutoSuperior(String nmProdutoSuperior) {
		this.nmProdutoSuperior = nmProdutoSuperior;
	}

	public Integer getNrNotaFiscalCliente() {
		return nrNotaFiscalCliente;
	}

	public void setNrNotaFiscalCliente(Integer nrNotaFiscal) {
		this.nrNotaFiscalCliente = nrNotaFiscal;
	}
}
