/*
 * Read-only, Serializable view of barcode data: value, due date and CNPJ.
 */
package com.belrifen.antara.util.compartilhado.barcode;

import java.io.Serializable;

import org.joda.time.LocalDate;

public interface BoletoBarcode extends Serializable {
	Double getValor();

	LocalDate getDataVencimento();

	String getCNPJ();
}
