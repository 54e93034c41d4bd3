package com.belrifen.antara.materiais.comprascouro.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A hide purchase lot: its quantities are spread over its classified rows with nothing lost, and
 * its regulated price does not depend on its square footage.
 */
public class LoteExpedienteTest {

	@Test
	public void classificadosEmTercosSomamAsQuantidadesDoLote() {
		LoteExpediente lote = new LoteExpediente();
		lote.setQtPrincipal(100d);
		lote.setQtPeles(100d);
		lote.setQtGerencial(100d);
		lote.setQtPesQuadrados(100d);
		// 33.33 + 33.33 + 33.34 = 100 percent. The pieces spread over the rows must add back to
		// the lot's 100 within 0.0001, so no fraction is lost to rounding.
		for (double pe : new double[] { 33.33, 33.33, 33.34 }) {
			ClassificadoExpediente classificado = new ClassificadoExpediente();
			classificado.setPeClasseTamanho(pe);
			lote.adicionaClassificado(classificado);
		}

		lote.calculaQtdeClassificado();

		double qtPeles = 0;
		for (ClassificadoExpediente classificado : lote.getClassificadosExpedientes()) {
			qtPeles += classificado.getQtPeles();
		}
		assertEquals(100d, qtPeles, 0.0001);
	}

	@Test
	public void precoRegulamentarDeLoteSemPesQuadrados() {
		LoteExpediente lote = new LoteExpediente();
		lote.setQtPesQuadrados(0d);
		lote.setPeQuebraMetragem(20d);
		LoteExpedienteIdx idx = new LoteExpedienteIdx();
		idx.setLoteExpediente(lote);
		idx.setVlUnitarioPesQuad(10d);

		// 12.5 is 10 / (1 - 20 / 100). With zero square feet, the price must come from the unit
		// price and the loss percentage alone.
		assertEquals(12.5d, idx.getPrecoReg(), 0.0001);
	}
}
