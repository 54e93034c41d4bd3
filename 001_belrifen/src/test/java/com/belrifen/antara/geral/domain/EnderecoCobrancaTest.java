package com.belrifen.antara.geral.domain;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Two billing addresses of the same person are one element of a hashed set.
 */
public class EnderecoCobrancaTest {

	@Test
	public void mesmoCdPessoaComOutroEnderecoEhUmSoElemento() {
		EnderecoCobranca a = new EnderecoCobranca();
		a.setCdPessoa(10);
		a.setTxEndereco("RUA A");
		EnderecoCobranca b = new EnderecoCobranca();
		b.setCdPessoa(10);
		b.setTxEndereco("RUA B");

		Set<EnderecoCobranca> set = new HashSet<EnderecoCobranca>();
		set.add(a);
		set.add(b);
		assertEquals(1, set.size());
	}
}
