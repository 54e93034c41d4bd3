/*
 * Gives an item's share (its participation factor) of an invoice-level total.
 */
package com.belrifen.antara.venda.romaneio.bo;

public interface FatorDeParticipacaoInvoice<I> {
	
	Double get(I item);

}
