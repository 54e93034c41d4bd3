package com.belrifen.antara.enums;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class TipoRelatorioCargaTest {

	@Test
	public void codigoGravadoDeTodosProdutosDevolveTodosProdutos() {
		assertSame(TipoRelatorioCarga.TODOS_PRODUTOS, TipoRelatorioCarga.value(TipoRelatorioCarga.TODOS_PRODUTOS.getValue()));
	}
}
