/*
 * Runs the cost-by-order report service over mocked collaborators. The underlying report returns
 * one order-1 row whose consumption item belongs to order 2, and the DAO returns a managerial semi
 * quantity for each order id requested.
 */
package com.belrifen.antara.industrial.custo.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrifen.antara.industrial.consumo.report.CustoAcabamentoPorOPReportService;
import com.belrifen.antara.industrial.custo.dao.CustoAcabamentoPorOPRepBase836InformationDAO;
import com.belrifen.antara.industrial.custo.dao.CustoAcabamentoPorOPRepBase836InformationDAO.QtGerencialSemiView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.mockito.ArgumentMatchers;
import org.mockito.Mockito;
import org.springframework.test.util.ReflectionTestUtils;

public class CustoAcabamentoPorOPRepBase836InformationServiceTest {

	@Test
	public void cadaConsumoLevaAQuantidadeDaSuaOrdemESemQuantidadeNaoQuebra() {
		// an order 1 row whose consumption item belongs to order 2; order 1 has no semi quantity
		CustoMisturaOrdemProducao consumo = ordem(2);
		CustoMisturaOrdemProducao linha = ordem(1);
		linha.setCustosMisturasOPConsumosMisturasItens(Arrays.asList(consumo));

		CustoAcabamentoPorOPReportService relatorio = Mockito.mock(CustoAcabamentoPorOPReportService.class);
		// The report mock answers only for a null filter, which matches the null passed to the
		// service below.
		Mockito.when(relatorio.getReportList(null)).thenReturn(Arrays.asList(linha));
		CustoAcabamentoPorOPRepBase836InformationDAO dao = Mockito.mock(CustoAcabamentoPorOPRepBase836InformationDAO.class);
		// One view for each requested id, with 40 for order 2 and null for any other, so order 1
		// exercises the case of a missing quantity.
		Mockito.when(dao.buscaQtGerenciaisSemi(ArgumentMatchers.any())).thenAnswer(i -> {
			List<QtGerencialSemiView> qts = new java.util.ArrayList<>();
			for (Object id : (java.util.Collection<?>) i.getArgument(0)) {
				qts.add(qt((Integer) id, ((Integer) id) == 2 ? 40d : null));
			}
			return qts;
		});

		CustoAcabamentoPorOPRepBase836InformationService service = new CustoAcabamentoPorOPRepBase836InformationService();
		// Collaborators are injected by field name, so these strings must match the service's
		// field names.
		ReflectionTestUtils.setField(service, "custoAcabamentoPorOPReportService", relatorio);
		ReflectionTestUtils.setField(service, "custoAcabamentoPorOPRepBase836InformationDAO", dao);

		CustoMisturaOrdemProducao resultado = service.getReportList(null).get(0);
		// The order-1 row keeps a null quantity instead of failing.
		assertNull(resultado.getQtGerencialSemi());
		// The consumption item takes order 2's quantity of 40, not its parent row's.
		assertEquals(40d, resultado.getCustosMisturasOPConsumosMisturasItens().get(0).getQtGerencialSemi(), 0);
	}

	private CustoMisturaOrdemProducao ordem(Integer id) {
		CustoMisturaOrdemProducao ordem = new CustoMisturaOrdemProducao();
		ordem.setIdOrdemProducao(id);
		// An empty consumption list, so an order built here has no nested items unless some are
		// set.
		ordem.setCustosMisturasOPConsumosMisturasItens(Collections.emptyList());
		return ordem;
	}

	private QtGerencialSemiView qt(Integer id, Double quantidade) {
		QtGerencialSemiView qt = new QtGerencialSemiView();
		qt.setIdOrdemProducao(id);
		qt.setQtGerencialSemi(quantidade);
		return qt;
	}
}
