/*
 * Checks that the code "S" looks up the ESPACO_SIMPLES constant, compared by identity rather than
 * equality.
 */
package com.belrifen.antara.enums;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class TipoLinhaAuditoriaEstoqueRelTest {

	@Test
	public void codigoDevolveAConstanteDesteEnum() {
		assertSame(TipoLinhaAuditoriaEstoqueRel.ESPACO_SIMPLES, TipoLinhaAuditoriaEstoqueRel.value("S"));
	}
}
