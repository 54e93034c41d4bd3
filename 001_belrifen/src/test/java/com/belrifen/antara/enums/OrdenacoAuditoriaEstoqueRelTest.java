/*
 * Checks that looking up the code "D" yields the same DESCRICAO constant object, compared by
 * identity.
 */
package com.belrifen.antara.enums;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class OrdenacoAuditoriaEstoqueRelTest {

	@Test
	public void codigoDevolveAConstanteDesteEnum() {
		assertSame(OrdenacoAuditoriaEstoqueRel.DESCRICAO, OrdenacoAuditoriaEstoqueRel.value("D"));
	}
}
