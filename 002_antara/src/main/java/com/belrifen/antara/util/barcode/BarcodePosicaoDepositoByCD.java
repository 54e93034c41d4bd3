/*
 * Eagerly loads the storage position by the code following the two-character prefix, via
 * PosicaoDepositoService.loadByCode.
 */
package com.belrifen.antara.util.barcode;

import com.belrifen.antara.materiais.estoque.bo.service.PosicaoDepositoService;

class BarcodePosicaoDepositoByCD extends BarcodePosicaoDeposito {

	public BarcodePosicaoDepositoByCD(String input, PosicaoDepositoService service) {
		String code = input.substring(2);
		instance = service.loadByCode(code);
	}

}
