/*
 * Checks that equality and hashing ignore the amount: two guides with the same company, period,
 * sequence and number but values 10 and 20 count as one set element.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class GuiaArrecadacaoTest {

	@Test
	public void guiasIguaisFicamUmaSoNoConjunto() {
		Set<GuiaArrecadacao> guias = new HashSet<GuiaArrecadacao>();
		guias.add(guia(10.0));

		assertTrue(guias.contains(guia(20.0)));
	}

	private GuiaArrecadacao guia(Double valor) {
		GuiaArrecadacao guia = new GuiaArrecadacao();
		guia.setCdEmpresa(1);
		guia.setSqPeriodoApuracao(2);
		guia.setSqGuiaArrecadacao(3);
		guia.setNrGuia("4");
		guia.setVlGuiaArrecadacao(valor);
		return guia;
	}
}
