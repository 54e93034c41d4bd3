/*
 * Checks that quadro 5 totals for one state keep a non-contributor CFOP apart from the contributor
 * sums.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;

import org.junit.Test;

/**
 * Quadro 5 of the DFC: a state's exit notes are summed apart for non-contributors (CFOP 6107,
 * 6108, 6258, 6307, 6357) and for contributors.
 */
public class EstadoFiscalValorQuadro5Test {

	@Test
	public void vendaANaoContribuinteNaoEntraNosTotaisDeContribuinte() {
		EstadoFiscalValorQuadro5 estado = new EstadoFiscalValorQuadro5("Paraná", "16");
		// CFOP 6107 is on the non-contributor list, so its 100 and 100 count only there. 6101 is
		// not, so its 300 and 200 count only for contributors.
		estado.addItemEscrita(item(6107, 100D, 100D));
		estado.addItemEscrita(item(6101, 300D, 200D));

		assertEquals(100D, estado.getVlContabilNaoContribuinte(), 0.001);
		assertEquals(100D, estado.getVlBaseNaoContribuinte(), 0.001);
		assertEquals(300D, estado.getVlContabilContribuinte(), 0.001);
		assertEquals(200D, estado.getVlBaseContribuinte(), 0.001);
	}

	/**
	 * The exempt and other ICMS bases are zeroed, so only the accounting value and the ICMS base
	 * enter the sums.
	 */
	private ItemEscritaFiscal item(int cfop, double vlContabil, double vlBaseIcms) {
		ItemEscritaFiscal item = new ItemEscritaFiscal();
		item.setCdNaturezaOperacao(cfop);
		item.setVlContabil(vlContabil);
		item.setVlBaseIcms(vlBaseIcms);
		item.setVlBaseIsentasIcms(0D);
		item.setVlBaseOutrasIcms(0D);
		return item;
	}
}
