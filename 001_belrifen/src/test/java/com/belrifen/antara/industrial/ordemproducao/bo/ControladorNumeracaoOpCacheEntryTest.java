package com.belrifen.antara.industrial.ordemproducao.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import org.junit.Test;

/**
 * Manual numbering (mode "M"): each order keeps the number it was given, so two orders numbered
 * by hand one after the other do not get the same number.
 */
public class ControladorNumeracaoOpCacheEntryTest {

	@Test
	public void modoManualUsaONumeroDeCadaOrdem() {
		ControladorNumeracaoOpCacheEntry entry = new ControladorNumeracaoOpCacheEntry();
		// "M" is manual numbering.
		entry.updateControleNumeracao("M");

		// Each call returns the order's own number, 10 then 20, not a counter.
		assertEquals(Integer.valueOf(10), entry.getProximoNroOPContador(ordem(10)));
		assertEquals(Integer.valueOf(20), entry.getProximoNroOPContador(ordem(20)));
	}

	private OrdemProducao ordem(int nrOrdemProducao) {
		OrdemProducao ordem = new OrdemProducao();
		ordem.setNrOrdemProducao(nrOrdemProducao);
		return ordem;
	}
}
