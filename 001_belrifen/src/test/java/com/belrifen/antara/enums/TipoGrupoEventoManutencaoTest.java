/*
 * Checks that the CORRETIVA label follows the requested Locale: asking in Spanish must return the
 * text "Correctiva".
 */
package com.belrifen.antara.enums;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class TipoGrupoEventoManutencaoTest {

	@Test
	public void rotuloNoIdiomaPedido() {
		assertEquals("Correctiva", TipoGrupoEventoManutencao.CORRETIVA.getMeaning(new Locale("es")));
	}
}
