/*
 * Resolves a chemical batch barcode: the two-character type prefix is dropped, the rest parsed as
 * a Long id, and the batch loaded on each get call.
 */
package com.belrifen.antara.util.barcode;

import com.belrifen.antara.materiais.estoque.batch.bo.ChemicalBatchService;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

public class BarcodeChemicalBatchByID implements BarcodeObject<ChemicalBatch> {

	private ChemicalBatchService chemicalBatchService;
	private Long idChemicalBatch;

	public BarcodeChemicalBatchByID(String input, ChemicalBatchService chemicalBatchService) {
		this.chemicalBatchService = chemicalBatchService;
		// Parsing here makes non-numeric input throw NumberFormatException at construction.
		this.idChemicalBatch = Long.parseLong(input.substring(2));
	}

	@Override
	public ChemicalBatch get() {
		return chemicalBatchService.loadSemInitialize(idChemicalBatch);
	}

}
