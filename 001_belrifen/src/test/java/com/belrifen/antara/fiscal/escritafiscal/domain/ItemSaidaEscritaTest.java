package com.belrifen.antara.fiscal.escritafiscal.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The taxed ICMS base of an exit item with deferral (tax code 51) keeps only the non-deferred share.
 */
public class ItemSaidaEscritaTest {

	@Test
	public void diferimentoComPercentualFracionado() {
		Tributacao tributacao = new Tributacao();
		tributacao.setCdTributacao(51);
		ItemNatureza itemNatureza = new ItemNatureza();
		itemNatureza.setPeIcmsDiferimento(33.33);
		ItemSaidaEscrita item = new ItemSaidaEscrita();
		item.setTributacao(tributacao);
		item.setItemNatureza(itemNatureza);
		item.setDmIcms("1");
		item.setVlBaseIcms(1000D);

		// The taxed share is 100 - 33.33 = 66.67%, so 1000 × 0.6667 = 666.70; the delta absorbs
		// the rounding of the fractional percentage.
		assertEquals(666.70, item.getVlBaseIcmsTributadoComDiferimento(), 0.001);
	}
}
