/*
 * Fallback reader that ignores its input, null included, and always returns a new
 * DefaultBoletoBarcode.
 */
package com.belrifen.antara.util.compartilhado.barcode;

public class DefaultBoletoBarcodeReader implements BoletoBarcodeReader {

	@Override
	public BoletoBarcode read(String barcode) {
		return new DefaultBoletoBarcode();
	}
}
