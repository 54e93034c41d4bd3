/*
 * Checks that the enum's value lookup maps the code "T" to the very TESTE constant, compared by
 * identity.
 */
package com.belrifen.antara.enums;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class NormalTesteAmbosEnumTest {

	@Test
	public void codigoDevolveAConstanteDesteEnum() {
		assertSame(NormalTesteAmbosEnum.TESTE, NormalTesteAmbosEnum.value("T"));
	}
}
