/*
 * Unit test of CrustFinishLeatherCostAgrupador.agruparViewsPorArtigoTonalidade on three in-memory
 * views of one article and shade. The views differ only in order id and initial quantities. The
 * filter's units carry ids 1 and 2, the same unit ids every view uses.
 */
package com.belrifen.antara.industrial.classificacao.service;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.classificacao.domain.CrustFinishLeatherCostFilter;
import com.belrifen.antara.industrial.classificacao.domain.CrustFinishLeatherCostView;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Rows of one article and shade from two orders: each order's initial quantity counts once, however
 * many rows the order has.
 */
public class CrustFinishLeatherCostAgrupadorTest {

	@Test
	public void quantidadeInicialUmaVezPorOrdem() {
		CrustFinishLeatherCostFilter filter = new CrustFinishLeatherCostFilter();
		filter.setUnidadeMedida(unidade(1));
		filter.setUnidadeMedidaGer(unidade(2));

		// Order 10 contributes one row with initial quantity 100, and order 20 contributes two
		// rows with 50 each.
		List<CrustFinishLeatherCostView> agrupadas = new CrustFinishLeatherCostAgrupador()
				.agruparViewsPorArtigoTonalidade(Arrays.asList(view(10, 100D), view(20, 50D), view(20, 50D)), filter);

		assertEquals(1, agrupadas.size());
		// Plain quantities add per row: 10 + 10 + 10 = 30.
		assertEquals(30D, agrupadas.get(0).getQuantidade().doubleValue(), 0.001);
		// Initial quantity adds once per order: 100 + 50 = 150, not the 200 a per-row sum would
		// give.
		assertEquals(150D, agrupadas.get(0).getQuantidadeInicial().doubleValue(), 0.001);
	}

	private UnidadeMedida unidade(Integer id) {
		UnidadeMedida unidade = new UnidadeMedida();
		unidade.setIdUnidadeMedida(id);
		return unidade;
	}

	private CrustFinishLeatherCostView view(Integer idOrdemProducao, Double quantidadeInicial) {
		CrustFinishLeatherCostView view = new CrustFinishLeatherCostView();
		view.setNmArtigo("CRUST");
		view.setNmTonalidade("PRETO");
		view.setIdOrdemProducao(idOrdemProducao);
		view.setIdUnidadeMedida(1);
		view.setIdUnidadeMedidaGer(2);
		view.setQuantidade(10D);
		view.setQuantidadeGer(20D);
		view.setQuantidadeInicial(quantidadeInicial);
		view.setQuantidadeGerInicial(quantidadeInicial);
		view.setQuantidadeDesclassificada(1D);
		view.setVlCusto(BigDecimal.ONE);
		view.setVlCustoMateriaPrima(BigDecimal.ONE);
		view.setVlCustoSemMateriaPrima(BigDecimal.ONE);
		return view;
	}
}
