/*
 * Mutable holder for the value, due date and CNPJ decoded from a barcode. Readers fill it through
 * the setters, and callers see it only through the read-only BoletoBarcode interface.
 */
package com.belrifen.antara.util.compartilhado.barcode;

import org.joda.time.LocalDate;

public class BoletoAntaraBarcode implements BoletoBarcode {

	private Double valor;
	private LocalDate dataVencimento;
	/**
	 * Only the 48-character reader sets this; the 44-character reader leaves it null.
	 */
	private String cnpj;

	@Override
	public Double getValor() {
		return valor;
	}

	@Override
	public LocalDate getDataVencimento() {
		return dataVencimento;
	}

	@Override
	public String getCNPJ() {
		return cnpj;
	}
	
	public void setValor(Double valor) {
		this.valor = valor;
	}

	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

}
