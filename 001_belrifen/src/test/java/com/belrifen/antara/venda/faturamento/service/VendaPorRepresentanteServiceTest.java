/*
 * Unit test of VendaPorRepresentanteService.getChartList with a mocked VendaPorRepresentanteDAO
 * set into its private field by reflection. The data are two sale items of one representative with
 * gross 1000 and 500, returns of 100 and 50 on those items, and an expense of 30 keyed by the
 * representative's name.
 */
package com.belrifen.antara.venda.faturamento.service;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.venda.faturamento.dao.VendaPorRepresentanteDAO;
import com.belrifen.antara.venda.faturamento.domain.VendaPorRepresentanteView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

/** A representative's net sale is his gross minus taxes, every return and his expense once. */
public class VendaPorRepresentanteServiceTest {

	@Test
	public void valorLiquidoDescontaDevolucoesEDespesaUmaVez() throws Exception {
		VendaPorRepresentanteDAO dao = mock(VendaPorRepresentanteDAO.class);
		// Sale rows carry zero returns and return rows carry a null gross, so each amount appears
		// in only one list.
		when(dao.getVendasPorRepresentante(any())).thenReturn(Arrays.asList(venda(1, 1000D, 0D), venda(2, 500D, 0D)));
		when(dao.getDevolucoesPorRepresentante(any(), any())).thenReturn(Arrays.asList(venda(1, null, 100D), venda(2, null, 50D)));
		// The expense is given once for the name, while the name appears on two items; the
		// expected value subtracts it once.
		when(dao.getDespesasPorRepresentante(any(), any())).thenReturn(Collections.singletonMap("ANA", 30D));
		VendaPorRepresentanteService service = new VendaPorRepresentanteService();
		ReflectionTestUtils.setField(service, "vendaPorRepresentanteDAO", dao);

		List<VendaPorRepresentanteView> result = service.getChartList(null);

		// 1500 gross - 150 returns - 30 expense
		assertEquals(1320D, result.get(0).getValor().doubleValue(), 0.0001);
	}

	/**
	 * Every row uses the name ANA, so all fall under one representative, and the item id tells the
	 * rows apart.
	 */
	private static VendaPorRepresentanteView venda(Integer idItem, Double vlBruto, Double vlDevolucoes) {
		VendaPorRepresentanteView view = new VendaPorRepresentanteView();
		view.setNmRepresentante("ANA");
		view.setIdItemNotaCliente(idItem);
		view.setVlFaturamentoBruto(vlBruto);
		view.setVlDevolucoes(vlDevolucoes);
		return view;
	}
}
