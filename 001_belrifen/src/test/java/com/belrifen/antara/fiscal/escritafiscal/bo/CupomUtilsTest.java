/*
 * Checks that getNextItemCupomFiscal returns one above the value the mocked DAO query reports.
 * Consecutive answers of 41 and 42 must yield 42 and then 43, so an id already stored is not
 * handed out again.
 */
package com.belrifen.antara.fiscal.escritafiscal.bo;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.dao.DaoManager;

import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

public class CupomUtilsTest {

	@Test
	public void idJaGravadoNaoEDevolvidoDeNovo() {
		DaoManager dao = mock(DaoManager.class);
		CupomUtils cupomUtils = new CupomUtils();
		// The mock is injected into the private field named dao by reflection.
		ReflectionTestUtils.setField(cupomUtils, "dao", dao);
		// 41 in the table, then 42 once the caller has inserted the id it was given
		when(dao.<Integer>uniqueResult(anyString())).thenReturn(41, 42);

		assertEquals(Integer.valueOf(42), cupomUtils.getNextItemCupomFiscal());
		assertEquals(Integer.valueOf(43), cupomUtils.getNextItemCupomFiscal());
	}
}
