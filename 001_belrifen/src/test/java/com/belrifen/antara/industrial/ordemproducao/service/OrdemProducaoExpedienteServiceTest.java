/*
 * Concurrency test of buildListReportOrdemProducaoExpediente on one shared service instance,
 * driven by two latches. Company 1's report runs on a second thread and blocks inside its DAO
 * query. Company 2's report then runs to the end on the main thread, and its query releases the
 * block. Company 1's P2 unit has id 1, the same as the order's unit; company 2's has id 2. Because
 * the conversion mock is unstubbed, any conversion would return its default of zero. The order
 * keeps 50 only if company 1's report still uses company 1's unit after company 2's report has
 * loaded its own.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.dao.OrdemProducaoExpedienteDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoExpedienteFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoExpedienteView;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The report of company 1, whose P2 unit is the order's unit, runs while the report of company 2,
 * whose P2 unit is another one, starts: company 1's order keeps its 50 in P2.
 */
public class OrdemProducaoExpedienteServiceTest {

	@Test
	public void relatorioDeOutraEmpresaAoMesmoTempoNaoTrocaAUnidadeP2() throws Exception {
		OrdemProducaoExpedienteFilter filtro1 = filtro(1);
		OrdemProducaoExpedienteFilter filtro2 = filtro(2);
		// consultando1 tells the main thread that report 1 is inside its query, and consultou2
		// holds report 1 there until report 2 has queried.
		CountDownLatch consultando1 = new CountDownLatch(1);
		CountDownLatch consultou2 = new CountDownLatch(1);
		OrdemProducaoExpedienteDAO dao = mock(OrdemProducaoExpedienteDAO.class);
		// Each answer is matched to its filter by identity, so each company's report gets its own
		// answer.
		when(dao.getOrdemProducaoExpedienteView(same(filtro1))).thenAnswer(invocation -> {
			consultando1.countDown();
			// The wait is bounded so that a report 2 that never queries cannot hang the test;
			// after 10 seconds report 1 goes on anyway.
			consultou2.await(10, TimeUnit.SECONDS);
			return new ArrayList<>(Collections.singletonList(ordem()));
		});
		when(dao.getOrdemProducaoExpedienteView(same(filtro2))).thenAnswer(invocation -> {
			consultou2.countDown();
			return new ArrayList<OrdemProducaoExpedienteView>();
		});
		ParametroIndustrialBO parametroIndustrialBO = mock(ParametroIndustrialBO.class);
		// Each company's parameter is returned only for that exact Empresa instance, which is why
		// filtro builds a new one on each call.
		when(parametroIndustrialBO.getBasico(same(filtro1.getEmpresa()))).thenReturn(parametro(1));
		when(parametroIndustrialBO.getBasico(same(filtro2.getEmpresa()))).thenReturn(parametro(2));
		OrdemProducaoExpedienteService service = new OrdemProducaoExpedienteService();
		// The private fields are set by name, so the names must match the service's field names.
		ReflectionTestUtils.setField(service, "ordemProducaoExpedienteDAO", dao);
		ReflectionTestUtils.setField(service, "parametroIndustrialBO", parametroIndustrialBO);
		ReflectionTestUtils.setField(service, "fatorConversaoBO", mock(FatorConversaoBO.class));

		// Collects report 1's result from the other thread; it stays empty if that thread fails.
		List<List<OrdemProducaoExpedienteView>> resultado1 = new ArrayList<>();
		Thread relatorio1 = new Thread(() -> resultado1.add(service.buildListReportOrdemProducaoExpediente(filtro1)));
		relatorio1.start();
		// If report 1 does not reach its query within 10 seconds, the test fails here before
		// report 2 starts.
		Assert.assertTrue(consultando1.await(10, TimeUnit.SECONDS));
		// Runs on the main thread; its query counts down consultou2, which lets report 1 finish
		// after company 2's parameter has been loaded.
		service.buildListReportOrdemProducaoExpediente(filtro2);
		// The join is bounded; if report 1 has not finished, resultado1 is empty and the get(0)
		// below throws.
		relatorio1.join(10000);

		Assert.assertEquals(50d, resultado1.get(0).get(0).getQtGerencial(), 0.001);
	}

	/**
	 * Only the company code is set; each call returns a new Empresa, and the mocks tell companies
	 * apart by instance.
	 */
	private OrdemProducaoExpedienteFilter filtro(int cdEmpresa) {
		Empresa empresa = new Empresa();
		empresa.setCdEmpresa(cdEmpresa);
		OrdemProducaoExpedienteFilter filtro = new OrdemProducaoExpedienteFilter();
		filtro.setEmpresa(empresa);
		return filtro;
	}

	/** The company's parameter, whose P2 unit has the id given. */
	private ParametroIndustrial parametro(int idUnidadeMedidaP2) {
		// Only the P2 unit is set, and only its id.
		UnidadeMedida p2 = new UnidadeMedida();
		p2.setIdUnidadeMedida(idUnidadeMedidaP2);
		ParametroIndustrial parametro = new ParametroIndustrial();
		parametro.setUnidadeMedidaP2(p2);
		return parametro;
	}

	/** An order of 50 in unit 1. */
	private OrdemProducaoExpedienteView ordem() {
		OrdemProducaoExpedienteView view = new OrdemProducaoExpedienteView();
		view.setIdOrdemProducao(1);
		view.setIdUnidadeMedida(1);
		view.setQtGerencial(50d);
		view.setDtAbertura(new LocalDate(2024, 4, 1));
		return view;
	}
}
