/*
 * Unit test of AgrupadorDadosEncerramentoOP.agruparConverterParaPrimeiraUnidadeEncerramentoOP,
 * built with a real FatorConversaoBO. The result is a map keyed by order id. Both closings belong
 * to order 10 and use units 1 and 2.
 */
package com.belrifen.antara.industrial.custo.report.util;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;

import java.util.Arrays;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

public class AgrupadorDadosEncerramentoOPTest {

	/**
	 * Two closings of 2.5 and 1.5 in the same unit add up to 4.0, fractions included.
	 */
	@Test
	public void somaQuantidadesEncerradasComFracoes() {
		Map<Integer, ResumoEncerramentoOrdemProducaoDTO> result = new AgrupadorDadosEncerramentoOP(new FatorConversaoBO())
				.agruparConverterParaPrimeiraUnidadeEncerramentoOP(Arrays.asList(encerramento(2.5), encerramento(1.5)));

		Assert.assertEquals(4.0, result.get(10).getQuantidadeEncerramento(), 0.0001);
		// Each managerial quantity is twice the plain one: 5.0 + 3.0 = 8.0.
		Assert.assertEquals(8.0, result.get(10).getQuantidadeEncerramentoGer(), 0.0001);
	}

	/**
	 * Only the closing quantity varies; the order id and unit ids are fixed.
	 */
	private ResumoEncerramentoOrdemProducaoDTO encerramento(double quantidade) {
		ResumoEncerramentoOrdemProducaoDTO dto = new ResumoEncerramentoOrdemProducaoDTO();
		dto.setIdOrdemProducao(10);
		dto.setIdUnidadeMedida(1);
		dto.setIdUnidadeMedidaGerencial(2);
		dto.setQuantidadeEncerramento(quantidade);
		dto.setQuantidadeEncerramentoGer(quantidade * 2);
		return dto;
	}
}
