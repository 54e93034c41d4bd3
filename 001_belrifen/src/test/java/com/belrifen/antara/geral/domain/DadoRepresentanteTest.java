package com.belrifen.antara.geral.domain;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Two records of the same representative are one element of a hashed set.
 */
public class DadoRepresentanteTest {

	@Test
	public void mesmoCdPessoaComOutroUsuarioStampEhUmSoElemento() {
		DadoRepresentante a = new DadoRepresentante();
		a.setCdPessoa(10);
		a.setUsuarioStamp("ANA");
		DadoRepresentante b = new DadoRepresentante();
		b.setCdPessoa(10);
		b.setUsuarioStamp("BETO");

		Set<DadoRepresentante> set = new HashSet<DadoRepresentante>();
		set.add(a);
		set.add(b);
		assertEquals(1, set.size());
	}
}
