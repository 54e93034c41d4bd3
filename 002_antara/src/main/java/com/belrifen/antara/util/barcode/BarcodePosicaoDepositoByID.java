/*
 * Eagerly loads the storage position by parsing the text after the two-character prefix as an
 * Integer id; non-numeric text throws at construction.
 */
package com.belrifen.antara.util.barcode;

import com.belrifen.antara.materiais.estoque.bo.service.PosicaoDepositoService;

class BarcodePosicaoDepositoByID extends BarcodePosicaoDeposito {

	public BarcodePosicaoDepositoByID(String input, PosicaoDepositoService service) {
		String idAsString = input.substring(2);

		instance = service.load(Integer.valueOf(idAsString));
	}

}
