/*
 * Picks a reader by barcode length: 44 characters, 48 characters, or anything else, null included,
 * which gets the default reader and its empty result.
 */
package com.belrifen.antara.util.compartilhado.barcode;

public class BoletoBarcodeReaderFactory {

	public static BoletoBarcodeReader build(String barcode) {
		if (barcode != null) {
			if (barcode.length() == 44) {
				return new Boleto44BarcodeReader();
			}
			if (barcode.length() == 48) {
				return new ConcessionariaBarcodeReader();
			}
		}
		return new DefaultBoletoBarcodeReader();
	}

}
