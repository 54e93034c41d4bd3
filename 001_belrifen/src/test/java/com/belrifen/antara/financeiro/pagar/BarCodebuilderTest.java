/*
 * Checks two static helpers for bank slips: building the 44-character barcode from the typed
 * line's fields, and reading the due date from a value field whose factor is 1000.
 */
package com.belrifen.antara.financeiro.pagar;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.financeiro.pagar.domain.LinhaDigitavelBoletoBancario;

import org.joda.time.LocalDate;
import org.junit.Test;

public class BarCodebuilderTest {

	@Test
	public void campoCurtoECompletadoComZerosNoCodigoDeBarras() {
		LinhaDigitavelBoletoBancario linha = new LinhaDigitavelBoletoBancario();
		linha.setTexto01("23790");
		linha.setTexto02("12345678901");
		linha.setTexto03("1234567890");
		linha.setTexto04("1");
		// The first field is short here, so the builder must fill the gap with zeros.
		linha.setTexto05("10000000012345");

		assertEquals("23791100000000123450000012345678901234567890", BarCodebuilder.build(linha));
	}

	@Test
	public void fatorDeVencimentoReiniciadoEm1000() {
		assertEquals(new LocalDate(2025, 2, 22), WritableLineBuilder.getDataVencimento("10000000012345"));
		assertEquals(new LocalDate(2025, 2, 22), BarCodebuilder.getDataVencimento("23791100000000123450000012345678901234567890"));
	}
}
