/*
 * Base for storage-position barcodes; subclasses load the position at construction and get returns
 * it.
 */
package com.belrifen.antara.util.barcode;

import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;

public abstract class BarcodePosicaoDeposito implements BarcodeObject<PosicaoDeposito> {

	PosicaoDeposito instance;

	@Override
	public PosicaoDeposito get() {
		return instance;
	}
}
