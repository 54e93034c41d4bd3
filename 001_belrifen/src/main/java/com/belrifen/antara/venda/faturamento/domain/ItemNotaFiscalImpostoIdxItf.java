/*
 * Read access to a tax record's rate, tax amount and calculation base.
 */
package com.belrifen.antara.venda.faturamento.domain;

public interface ItemNotaFiscalImpostoIdxItf {

	Double getPeImposto();

	Double getVlImposto();

	Double getVlBaseCalculo();

}
