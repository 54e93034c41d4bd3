/*
 * Reads from an entry or exit item its note date, current PIS and COFINS situations, direction and
 * a display label, so the modifier can check both kinds through one type. All values are read once
 * in the constructor; later changes to the item are not seen through the getters.
 */
package com.belrifen.antara.fiscal.util;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;

import org.joda.time.LocalDate;

public class ModificadorSituacaoTributariaItemEscritaDataExtractor {

	public ModificadorSituacaoTributariaItemEscritaDataExtractor(
			ItemEntradaEscrita itemEntradaEscrita) {

		// Entry items use the note's entry date, while exit items use the emission date, so period
		// checks compare different dates per direction.
		dataNota = itemEntradaEscrita.getNotaEntradaEscrita().getDtEntrada();
		situacaoTributariaPis = itemEntradaEscrita.getSituacaoTributariaPis();
		situacaoTributariaCofins = itemEntradaEscrita.getSituacaoTributariaCofins();

		tipoNota = EntradaSaida.ENTRADA;
		
		// The label is number/sequence-name; note 1520, item 3 and fantasy name "X" give
		// "1520/3-X".
		strFormattedNota = itemEntradaEscrita.getNotaEntradaEscrita().getNrNotaFiscalFornecedor() +
				"/" + itemEntradaEscrita.getSqItemEntradaEscrita() + "-" +
				itemEntradaEscrita.getNotaEntradaEscrita().getPessoa().getNmFantasia() ;
	}

	public ModificadorSituacaoTributariaItemEscritaDataExtractor(
			ItemSaidaEscrita itemSaidaEscrita) {

		dataNota = itemSaidaEscrita.getNotaSaidaEscrita().getDtEmissao();
		situacaoTributariaPis = itemSaidaEscrita.getSituacaoTributariaPis();
		situacaoTributariaCofins = itemSaidaEscrita.getSituacaoTributariaCofins();

		tipoNota = EntradaSaida.SAIDA;
		
		// Exit labels carry no name, so note 880, item 2 gives "880/2".
		strFormattedNota = itemSaidaEscrita.getNotaSaidaEscrita().getNrNotaFiscalCliente() +
				"/" + itemSaidaEscrita.getSqItemSaidaEscrita();
	}

	private LocalDate dataNota;
	
	private SituacaoTributariaPis situacaoTributariaPis;
	
	private SituacaoTributariaCofins situacaoTributariaCofins;
	
	private EntradaSaida tipoNota;
	
	private String strFormattedNota;
	
	public LocalDate getDataNota() {
		return dataNota;
	}
	
	public SituacaoTributariaPis getSituacaoTributariaPis() {
		return situacaoTributariaPis;
	}
	
	public SituacaoTributariaCofins getSituacaoTributariaCofins() {
		return situacaoTributariaCofins;
	}
	
	public EntradaSaida getTipoNota() {
		return tipoNota;
	}
	
	public String toFormattedString() {
		return strFormattedNota;
	}
}
