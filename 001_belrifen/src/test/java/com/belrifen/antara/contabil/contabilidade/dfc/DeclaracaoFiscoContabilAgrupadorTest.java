/*
 * Unit tests of DeclaracaoFiscoContabilAgrupador.calculaValores, which fills an item's exempt and
 * other ICMS bases from its accounting value, ICMS base, IPI and ICMS flags.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;

import org.junit.Test;

/**
 * The exempt and "other" ICMS bases that the DFC groups sum, derived from each item's ICMS flags.
 */
public class DeclaracaoFiscoContabilAgrupadorTest {

	/**
	 * Here 1100 accounting = 1000 base + 100 IPI, so no remainder is left for either the exempt or
	 * the other column.
	 */
	@Test
	public void itemTributadoComIpiNaoTemOutrasNegativas() {
		ItemEscritaFiscal item = new ItemEscritaFiscal();
		item.setVlContabil(1100D);
		item.setVlBaseIcms(1000D);
		item.setVlIpi(100D);
		item.setDmIcms("1");

		new DeclaracaoFiscoContabilAgrupador().calculaValores(item);

		assertEquals(0D, item.getVlBaseIsentasIcms(), 0.001);
		assertEquals(0D, item.getVlBaseOutrasIcms(), 0.001);
	}

	@Test
	public void itemTributadoComBaseReduzidaPoeEmOutrasOQueNaoEBase() {
		ItemEscritaFiscal item = new ItemEscritaFiscal();
		item.setVlContabil(1000D);
		item.setVlBaseIcms(600D);
		item.setVlIpi(0D);
		item.setDmIcms("1");
		item.setDmIcmsReduzido("3");

		new DeclaracaoFiscoContabilAgrupador().calculaValores(item);

		// The base is cut from 1000 to 600, so the remaining 1000 − 600 = 400 goes to other.
		assertEquals(400D, item.getVlBaseOutrasIcms(), 0.001);
	}
}
