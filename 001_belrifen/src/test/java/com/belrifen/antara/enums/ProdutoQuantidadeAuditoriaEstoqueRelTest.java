/*
 * Checks that the lookup of code "C" returns the COM_QUANTIDADE constant itself, compared by
 * identity with assertSame.
 */
package com.belrifen.antara.enums;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ProdutoQuantidadeAuditoriaEstoqueRelTest {

	@Test
	public void codigoDevolveAConstanteDesteEnum() {
		assertSame(ProdutoQuantidadeAuditoriaEstoqueRel.COM_QUANTIDADE, ProdutoQuantidadeAuditoriaEstoqueRel.value("C"));
	}
}
