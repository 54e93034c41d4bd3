/*
 * Unit test of the accumulated-production service in analytic mode, with its DAO mocked and
 * injected by reflection. The mocked DAO returns two reports that share an order, client,
 * operation and day. getReportList is expected to merge them into one row whose quantities are
 * sums.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.industrial.ordemproducao.dao.ProducaoAcumuladaOperacaoDAO;
import com.belrifen.antara.industrial.ordemproducao.dto.ProducaoAcumuladaOperacaoDTO;
import com.belrifen.antara.industrial.ordemproducao.report.ProducaoAcumuladaPorOPOperacionalFilter;
import com.belrifen.antara.industrial.ordemproducao.report.ProducaoAcumuladaPorOpOperacionalRepView;

import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The analytic accumulated production by order and operation, on two reports of one order in one
 * operation on the same day: 10 and 15 hides, at 2 kg a hide.
 */
public class ProducaoAcumuladaOperacaoServiceTest {

	@Test
	public void informesDoMesmoDiaEOperacaoSaoSomados() {
		ProducaoAcumuladaPorOPOperacionalFilter filter = new ProducaoAcumuladaPorOPOperacionalFilter();
		filter.setDmAnaliticoSintetico(AnaliticoSintetico.ANALITICO);
		ProducaoAcumuladaOperacaoDAO dao = mock(ProducaoAcumuladaOperacaoDAO.class);
		// Stubbed for this very filter instance, which is the one passed to getReportList.
		when(dao.buscaListaAcumuladaPorOPOperacional(filter)).thenReturn(Arrays.asList(informe(10d), informe(15d)));
		ProducaoAcumuladaOperacaoService service = new ProducaoAcumuladaOperacaoService();
		// The DAO field is set by reflection through its private field name.
		ReflectionTestUtils.setField(service, "producaoAcumuladaOperacaoDao", dao);

		List<ProducaoAcumuladaPorOpOperacionalRepView> result = service.getReportList(filter);

		assertEquals(1, result.size());
		// 10 + 15 hides = 25.
		assertEquals(25d, result.get(0).getQtPrincipal(), 0.0005);
		// 25 hides × a factor of 2 = 50.
		assertEquals(50d, result.get(0).getQtGerencial(), 0.0005);
		// Each report counts once, so 10 × 1 + 15 × 1 = 25.
		assertEquals(25d, result.get(0).getQtPrincipalNumVezes(), 0.0005);
	}

	/**
	 * Each report differs only in its hide count; it has 1 time and a factor of 2.
	 */
	private ProducaoAcumuladaOperacaoDTO informe(double qtPeles) {
		ProducaoAcumuladaOperacaoDTO dto = new ProducaoAcumuladaOperacaoDTO();
		dto.setIdOrdemProducao(7);
		dto.setClieCdPessoa(40);
		dto.setOperCdOperacao(12);
		dto.setInfoDtInformeSaida(new LocalDate(2024, 3, 5).toDate());
		dto.setInfoNrVezes(1);
		dto.setInfoQtPeles(qtPeles);
		dto.setOrprQtFator(2d);
		return dto;
	}
}
