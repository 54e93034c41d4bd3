package com.belrifen.antara.gerencial.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A day without a principal OP quantity still gets a breakage percentage instead of failing.
 */
public class RendimentoIndicadorQuebraMetragemColumnQueryDTOTest {

	@Test
	public void semQuantidadePrincipalDaOp() {
		RendimentoIndicadorQuebraMetragemColumnQueryDTO dto = new RendimentoIndicadorQuebraMetragemColumnQueryDTO();
		dto.setQtGerencialSemi(90D);
		dto.setQtPrincipalSemi(100D);

		// Only the semi quantities are set. 90 against 100 is expected as -10, ten percent below,
		// with no exception for the missing OP quantity.
		assertEquals(-10D, dto.getCalcInCr(), 0.001);
	}
}
