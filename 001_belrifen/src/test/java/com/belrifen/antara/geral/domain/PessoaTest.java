package com.belrifen.antara.geral.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The CEP prefix written by the CNAB layouts has five digits, also for a CEP stored unformatted.
 */
public class PessoaTest {

	@Test
	public void primeirosCincoDigitosDeCepSemHifen() {
		Pessoa pessoa = new Pessoa();
		// An eight-digit CEP with no hyphen: its first five digits are 95020.
		pessoa.setDmCep("95020000");

		assertEquals("95020", pessoa.getPrimeirosCincoDigitosDmCep());
	}
}
