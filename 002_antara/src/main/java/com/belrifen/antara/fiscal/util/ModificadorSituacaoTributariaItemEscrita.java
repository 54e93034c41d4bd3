/*
 * Sets the PIS and COFINS tax situations and the user stamp on entry or exit fiscal-record items,
 * and undoes a batch change from its stored record. Each reverter wraps the item in a data
 * extractor and passes it, the record and a shared warning result to notaFoiAlteradaPosProcesso.
 * Only when that check adds no warning does reverter call the matching alterar with the record's
 * "De" situations. The entry and exit overloads run the same logic.
 */
package com.belrifen.antara.fiscal.util;

import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.fiscal.domain.AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote;
import com.belrifen.antara.fiscal.dto.ModificadorSituacaoTributariaItemEscritaWarningResult;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;

public class ModificadorSituacaoTributariaItemEscrita {

	public static void alterar(ItemEntradaEscrita itemEntradaEscrita,
			SituacaoTributariaPis situacaoTributariaPis,
			SituacaoTributariaCofins situacaoTributariaCofins, String usuarioStamp) {
		
		itemEntradaEscrita.setSituacaoTributariaPis(situacaoTributariaPis);
		itemEntradaEscrita.setSituacaoTributariaCofins(situacaoTributariaCofins);
		itemEntradaEscrita.setUsuarioStamp(usuarioStamp);
	}
	
	public static void alterar(ItemSaidaEscrita itemSaidaEscrita,
			SituacaoTributariaPis situacaoTributariaPis,
			SituacaoTributariaCofins situacaoTributariaCofins, String usuarioStamp) {
		
		itemSaidaEscrita.setSituacaoTributariaPis(situacaoTributariaPis);
		itemSaidaEscrita.setSituacaoTributariaCofins(situacaoTributariaCofins);
		itemSaidaEscrita.setUsuarioStamp(usuarioStamp);
	}

	public static void reverter(ItemEntradaEscrita itemEntradaEscrita,
			AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote reversao,
			ModificadorSituacaoTributariaItemEscritaWarningResult result) {

		if (!notaFoiAlteradaPosProcesso(
				new ModificadorSituacaoTributariaItemEscritaDataExtractor(itemEntradaEscrita),
				reversao, result)) {
			
			// The restored item gets the user stamp kept in the reversal record, not a stamp from
			// whoever runs the reversal.
			alterar(
				itemEntradaEscrita, 
				reversao.getSituacaoTributariaPisDe(), 
				reversao.getSituacaoTributariaCofinsDe(), 
				reversao.getUsuarioStamp()
			);
		}
		
	}
	
	public static void reverter(ItemSaidaEscrita itemSaidaEscrita,
			AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote reversao,
			ModificadorSituacaoTributariaItemEscritaWarningResult result) {

		if (!notaFoiAlteradaPosProcesso(
				new ModificadorSituacaoTributariaItemEscritaDataExtractor(itemSaidaEscrita),
				reversao, result)) {

			alterar(
				itemSaidaEscrita, 
				reversao.getSituacaoTributariaPisDe(), 
				reversao.getSituacaoTributariaCofinsDe(), 
				reversao.getUsuarioStamp()
			);
		}
		
	}

	// Returns true when the item must not be reverted, registering each reason as a warning
	private static boolean notaFoiAlteradaPosProcesso(ModificadorSituacaoTributariaItemEscritaDataExtractor data,
			AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote reversao,
			ModificadorSituacaoTributariaItemEscritaWarningResult result) {
		
		// Either check sets this to true, and true means the caller skips the item.
		boolean isOk = false;

		// The item's note date is checked against the reversal record's period; an item outside it
		// only adds a warning with its label.
		if(! reversao.isWithin(data.getDataNota())) {
			isOk = true;
			result.addNotaForaDoPeriodoSelecionado(data.toFormattedString());
		}
		
		// This check runs even when the date check already failed, so one item can add two
		// warnings. The item's current situations are compared with the record's "Para" values; a
		// mismatch blocks the revert.
		if(! reversao.isSituacoesParaIsEqual(data.getSituacaoTributariaPis(), data.getSituacaoTributariaCofins())) {
			isOk = true;
			result.addNotaComSTDiferenteDaOriginal(data.toFormattedString());
		}
				
		return isOk;
	}
}
