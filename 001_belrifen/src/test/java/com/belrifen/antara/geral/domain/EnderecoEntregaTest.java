package com.belrifen.antara.geral.domain;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Two delivery addresses of the same person are one element of a hashed set.
 */
public class EnderecoEntregaTest {

	@Test
	public void mesmoCdPessoaComOutroEnderecoEhUmSoElemento() {
		EnderecoEntrega a = new EnderecoEntrega();
		a.setCdPessoa(10);
		a.setTxEndereco("RUA A");
		EnderecoEntrega b = new EnderecoEntrega();
		b.setCdPessoa(10);
		b.setTxEndereco("RUA B");

		Set<EnderecoEntrega> set = new HashSet<EnderecoEntrega>();
		set.add(a);
		set.add(b);
		assertEquals(1, set.size());
	}
}
