/*
 * Read access to a note item's unit price, total and discount-or-surcharge amount.
 */
package com.belrifen.antara.venda.faturamento.domain;

public interface ItemNotaFicalIdxItf {

	Double getVlUnitario();

	Double getVlItem();

	Double getVlDescontoAcrescimo();
}
