package com.belrifen.antara.industrial.custo.domain;

import static org.junit.Assert.assertFalse;

import java.math.BigDecimal;

import org.joda.time.LocalDate;
import org.junit.Test;

public class FiltroValorCustoIntegradoTest {

	/** A row without a chemical value is still held to the raw-material range. */
	@Test
	public void semValorQuimicoConfereMateriaPrima() {
		FiltroValorCustoIntegrado filtro = new FiltroValorCustoIntegrado();
		// A chemical range is set, but the row has no chemical value to hold to it.
		filtro.setVlMinimoQuimico(0D);
		filtro.setVlMaximoQuimico(10D);
		filtro.setVlMinimoMateriaPrima(0D);
		filtro.setVlMaximoMateriaPrima(1D);

		// raw material 500 over 100 closed gives a unit cost of 5, above the maximum of 1
		assertFalse(filtro.evaluate(new ValorCustoIntegrado() {
			public BigDecimal getValorMateriaPrima() { return new BigDecimal("500"); }
			// A null chemical value must not end the check before the raw-material range is
			// tested.
			public BigDecimal getValorProdutoQuimico() { return null; }
			public BigDecimal getValorOperacional() { return null; }
			public Double getQtEncerrada() { return 100D; }
			public LocalDate getDtEncerramento() { return null; }
			public Integer getIdTipoOrdemProducao() { return null; }
		}));
	}
}
