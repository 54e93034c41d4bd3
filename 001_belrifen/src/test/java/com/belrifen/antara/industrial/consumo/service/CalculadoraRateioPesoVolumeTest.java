/*
 * Unit test of CalculadoraRateioPesoVolume.ratear, which splits a total weight over requests in
 * proportion to their quantities. The conversion service is mocked so that units play no part. The
 * result is read back per request id.
 */
package com.belrifen.antara.industrial.consumo.service;

import static org.junit.Assert.assertEquals;
import static org.mockito.Matchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.industrial.consumo.domain.PesoDTO;
import com.belrifen.antara.industrial.consumo.domain.RateioPesoVolumeRequest;
import com.belrifen.antara.industrial.consumo.domain.RateioPesoVolumeResult;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.Arrays;

import org.junit.Test;

/**
 * 100 kg spread over volumes of one unit; the converter hands each quantity back unchanged.
 */
public class CalculadoraRateioPesoVolumeTest {

	@Test
	public void quantidadeNegativaNaoRecebePeso() {
		CalculadoraRateioPesoVolume calculadora = new CalculadoraRateioPesoVolume();
		// The field is assigned directly, since the test shares the class's package.
		calculadora.fatorConversaoBO = mock(FatorConversaoBO.class);
		// The stub returns the third argument, the quantity, as a double, so every conversion is
		// the identity.
		when(calculadora.fatorConversaoBO.converteValor(any(UnidadeMedida.class), any(UnidadeMedida.class), any(Number.class)))
				.thenAnswer(invocation -> ((Number) invocation.getArguments()[2]).doubleValue());
		PesoDTO total = new PesoDTO();
		total.setPesoBruto(100d);
		total.setPesoLiquido(100d);
		total.setPesoTara(0d);

		RateioPesoVolumeResult result = calculadora.ratear(total, Arrays.asList(request(1, 2d), request(2, -2d), request(3, 6d)));

		// the negative volume counts as zero in the total of 8, so it gets no weight and the others keep 25 and 75
		assertEquals(0d, result.getPeso(2).getPesoLiquido(), 0.0001);
		// Net weight 100 × 2 / 8.
		assertEquals(25d, result.getPeso(1).getPesoLiquido(), 0.0001);
		// Net weight 100 × 6 / 8.
		assertEquals(75d, result.getPeso(3).getPesoLiquido(), 0.0001);
	}

	private RateioPesoVolumeRequest request(int id, double quantidade) {
		RateioPesoVolumeRequest request = new RateioPesoVolumeRequest();
		request.setId(id);
		request.setQuantidade(quantidade);
		// An empty unit is enough, since the stub accepts any UnidadeMedida.
		request.setUnidadeMedida(new UnidadeMedida());
		return request;
	}
}
