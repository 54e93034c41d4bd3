/*
 * Unit test of PesagemItem.addPesagemItemChemicalBatch: adding a link to batch 12 of year 2023
 * makes the item's traceability text "12/2023", with the number first, a slash, then the year.
 */
package com.belrifen.antara.industrial.consumo.domain;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

import org.junit.Test;

public class PesagemItemTest {

	@Test
	public void loteAdicionadoEntraNaRastreabilidade() {
		ChemicalBatch lote = new ChemicalBatch();
		lote.setNrChemicalBatch(12L);
		lote.setNrAno(2023);
		PesagemItemChemicalBatch itemLote = new PesagemItemChemicalBatch();
		itemLote.setChemicalBatch(lote);
		PesagemItem item = new PesagemItem();

		item.addPesagemItemChemicalBatch(itemLote);

		assertEquals("12/2023", item.getTxRastreabilidadeLote());
	}
}
