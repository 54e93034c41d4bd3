package com.belrifen.antara.materiais.estoquecouro.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.industrial.IndustrialTestCase;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/** A leather value converted into every currency of the company: 100 in its own currency, quoted 1, stays 100. */
public class ValorCouroBOIT extends IndustrialTestCase {

	@Resource(name = "ValorCouroBO")
	private ValorCouroBO valorCouroBO;

	@Test
	public void converteTodasMoedas() throws Exception {
		List<ValorIndiceConvertido> valores = valorCouroBO.converteTodasMoedas(empresa, real, 100D);

		assertEquals(1, valores.size());
		assertEquals(real, valores.get(0).getIndiceEconomico());
		assertEquals(100D, valores.get(0).getValor(), 0.0001);
	}
}
