/*
 * Decodes a barcode string into a BoletoBarcode; BoletoBarcodeReaderFactory picks the
 * implementation.
 */
package com.belrifen.antara.util.compartilhado.barcode;

public interface BoletoBarcodeReader {
	BoletoBarcode read(String barcode);
}
