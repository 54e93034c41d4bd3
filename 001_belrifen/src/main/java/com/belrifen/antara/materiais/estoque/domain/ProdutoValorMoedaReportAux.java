package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Carries a product code and a movement date for a report. It has no change events and no equals,
 * and both fields accept null.
 */
public class ProdutoValorMoedaReportAux implements Serializable {
	
	private String cdProduto;

	private LocalDate dtMovimento;

	/**
	 * @return - Retorna o valor de cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @param cdProduto - Atribui para cdProduto o valor.
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	/**
	 * @return - Retorna o valor de dtMovimento
	 */
	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	/**
	 * @param dtMovimento - Atribui para dtMovimento o valor.
	 */
	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}
}
