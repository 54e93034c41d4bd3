/*
 * Runs CrustInspectionService.reportManager against a mocked CrustInspectionDAO placed by
 * reflection into the service's private field. The stubs feed the service two closing rows, no
 * disqualifications and lot rows for batches 1 and 2. Each row gets its own cost list, and every
 * closing cost is zero. The assertion reads the cost lines of the second result row.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.classificacao.domain.CrustInspectionFilter;
import com.belrifen.antara.industrial.classificacao.domain.CrustInspectionView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Two closed orders: the first has a tax cost line, the second raw material and no tax. The second
 * order's raw material keeps its own cost.
 */
public class CrustInspectionServiceTest {

	@Test
	public void impostoDeUmaOrdemNaoEntraNaMateriaPrimaDaSeguinte() throws Exception {
		// Order 1 on batch 1; the IMPOSTO cost line is stubbed for this exact object below.
		CrustInspectionView comImposto = row(1, 1L);
		CrustInspectionView semImposto = row(2, 2L);
		CrustInspectionFilter filter = new CrustInspectionFilter();
		CrustInspectionDAO dao = mock(CrustInspectionDAO.class);
		// The list is a mutable ArrayList copy, so the service can add or remove rows without an
		// UnsupportedOperationException from the fixed-size Arrays.asList.
		when(dao.queryEncerramentos(filter)).thenReturn(new ArrayList<>(Arrays.asList(comImposto, semImposto)));
		when(dao.queryDesclassificacoes(filter)).thenReturn(new ArrayList<CrustInspectionView>());
		// Lot rows carry order 0 and only the batch ids, matching the two closings' batches 1 and
		// 2.
		when(dao.queryLotesExpedientes(any())).thenReturn(Arrays.asList(row(0, 1L), row(0, 2L)));
		// same() matches by reference, so this cost list answers only for the comImposto object
		// and not for any row that merely equals it.
		when(dao.queryCustosOP(same(comImposto), any())).thenReturn(new ArrayList<>(Collections.singletonList(custo(TipoCusto.IMPOSTO, "5"))));
		when(dao.queryCustosOP(same(semImposto), any())).thenReturn(new ArrayList<>(Collections.singletonList(custo(TipoCusto.MATERIA_PRIMA, "100"))));
		// Zero for every closing item, so no extra closing cost enters the totals.
		when(dao.queryCustosEncerramentos(anyInt(), any())).thenReturn(BigDecimal.ZERO);

		CrustInspectionService service = new CrustInspectionService();
		// Without a Spring context, the DAO reaches the private field through ReflectionTestUtils.
		ReflectionTestUtils.setField(service, "crustInspectionDAO", dao);

		List<CrustInspectionView> result = service.reportManager(filter);

		// The result keeps the input order here: order 2 sits at index 1.
		Assert.assertEquals(Integer.valueOf(2), result.get(1).getIdOrdemProducao());
		// The raw material must stay exactly 100; if the first order's tax of 5 leaked in, the
		// value would be 105.
		Assert.assertEquals(100d, result.get(1).getCustosOP().get(0).getVlCusto().doubleValue(), 0.001);
	}

	/**
	 * The same int fills the order id, the order number and the closing-item id, so each row is
	 * distinct only by these values and its batch.
	 */
	private CrustInspectionView row(int idOrdemProducao, long idBatch) {
		CrustInspectionView view = new CrustInspectionView();
		view.setIdOrdemProducao(idOrdemProducao);
		view.setNrOrdemProducao(idOrdemProducao);
		view.setNmProduto("Crust");
		view.setIdBatch(idBatch);
		view.setIdItemEncerramentoOP(idOrdemProducao);
		view.setMaiorData(new LocalDate(2024, 4, 1));
		return view;
	}

	/**
	 * BigDecimal is built from a string, so "5" and "100" are exact, with no binary rounding.
	 */
	private CrustInspectionCustoView custo(TipoCusto tipoCusto, String vlCusto) {
		CrustInspectionCustoView custo = new CrustInspectionCustoView();
		custo.setTipoCusto(tipoCusto);
		custo.setVlCusto(new BigDecimal(vlCusto));
		return custo;
	}
}
