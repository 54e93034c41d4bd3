package com.belrifen.antara.geral.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The CEP prefix written by the payment layouts has five digits, also for a CEP stored unformatted.
 */
public class EmpresaTest {

	@Test
	public void cepFormatadoDeCepSemHifen() {
		Empresa empresa = new Empresa();
		empresa.setDmCep("95020000");

		assertEquals("95020", empresa.getDmCepFormatado());
		empresa.setDmCep("");
		assertEquals("", empresa.getDmCepFormatado());
	}
}
