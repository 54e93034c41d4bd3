package com.belrifen.antara.geral.report;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Comparing a note that has titles with an equal note whose title list is null must not throw.
 */
public class FichaFinanceiraRepViewNotaTest {

	@Test
	public void equalsComListaDeTitulosNula() {
		List<FichaFinanceiraRepViewNotaTitulo> titulos = new ArrayList<FichaFinanceiraRepViewNotaTitulo>();
		titulos.add(new FichaFinanceiraRepViewNotaTitulo());
		FichaFinanceiraRepViewNota comTitulos = new FichaFinanceiraRepViewNota();
		comTitulos.setIdNota(7);
		comTitulos.setNmRepresentante("REP");
		comTitulos.setListTitulos(titulos);
		FichaFinanceiraRepViewNota semTitulos = new FichaFinanceiraRepViewNota();
		semTitulos.setIdNota(7);
		semTitulos.setNmRepresentante("REP");

		// The two notes share id and representative, and only one has titles. They must still
		// compare equal.
		assertTrue(comTitulos.equals(semTitulos));
	}
}
