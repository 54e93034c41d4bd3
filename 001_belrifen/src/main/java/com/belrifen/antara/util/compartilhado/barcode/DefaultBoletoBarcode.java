/*
 * Empty result for barcodes no reader recognises: value zero, with null due date and CNPJ.
 */
package com.belrifen.antara.util.compartilhado.barcode;

import org.joda.time.LocalDate;

public class DefaultBoletoBarcode implements BoletoBarcode {

	@Override
	public Double getValor() {
		return 0d;
	}

	@Override
	public LocalDate getDataVencimento() {
		return null;
	}

	@Override
	public String getCNPJ() {
		return null;
	}

}
