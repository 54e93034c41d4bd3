/*
 * Tests PosicaoFinanceiraAplicacoes.createDataSet with its CDB service and economic index
 * dependencies mocked. The mocked queryToReport returns one CDB investment that has five
 * movements. The view is given year and index parameters, and the resulting monthly time series is
 * checked value by value. The helper methods build the investment and movement views that the
 * mocks return.
 */
package com.belrifen.antara.gerencial.domain;

import static com.belrifen.antara.enums.TipoMovimentoCDB.APLICACAO;
import static com.belrifen.antara.enums.TipoMovimentoCDB.ATUALIZACAO_TAXA;
import static com.belrifen.antara.enums.TipoMovimentoCDB.RESGATE;
import static org.junit.Assert.assertEquals;
import static org.mockito.Matchers.any;
import static org.mockito.Mockito.when;

import com.belrifen.antara.enums.TipoMovimentoCDB;
import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraCDBView;
import com.belrifen.antara.financeiro.domain.MovimentoAplicacaoCDBView;
import com.belrifen.antara.financeiro.dto.AplicacaoFinanceiraCDBReportFilter;
import com.belrifen.antara.financeiro.service.AplicacaoFinanceiraCDBService;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.gerencial.ChartView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.mockito.Mock;
import org.mockito.MockitoAnnotations;

public class PosicaoFinanceiraAplicacoesTest {

	/**
	 * Index id used both as the investment's index and as the key of the mocked quote map.
	 */
	private static final int REAL = 1;
	private PosicaoFinanceiraAplicacoes posicaoFinanceiraAplicacoes;

	@Mock
	private AplicacaoFinanceiraCDBService aplicacaoFinanceiraCDBService;

	@Mock
	private IndiceEconomicoBO indiceEconomicoBO;

	@Before
	public void setUp() {
		// Mocks must exist before they are copied into the fields of the object under test; the
		// direct field assignments work because the test shares that class's package.
		MockitoAnnotations.initMocks(this);
		posicaoFinanceiraAplicacoes = new PosicaoFinanceiraAplicacoes();
		posicaoFinanceiraAplicacoes.aplicacaoFinanceiraCDBService = aplicacaoFinanceiraCDBService;
		posicaoFinanceiraAplicacoes.indiceEconomicoBO = indiceEconomicoBO;
	}

	@Test
	public void test_CreateDataSet() {
		AplicacaoFinanceiraCDBView aplicacao1 = createAplicacaoCDB("Aplicacao 1", 10000.00, new LocalDate(2011, 12, 11), REAL);
		
		MovimentoAplicacaoCDBView movimento1 = createMovimento(aplicacao1, new LocalDate(2011, 12, 12), ATUALIZACAO_TAXA, 2.787887);
		MovimentoAplicacaoCDBView movimento2 = createMovimento(aplicacao1, new LocalDate(2012, 02, 12), APLICACAO, 2000.00);
		MovimentoAplicacaoCDBView movimento3 = createMovimento(aplicacao1, new LocalDate(2012, 03, 12), ATUALIZACAO_TAXA, 2.454989);
		MovimentoAplicacaoCDBView movimento4 = createMovimento(aplicacao1, new LocalDate(2012, 05, 12), RESGATE, 5000.00);
		MovimentoAplicacaoCDBView movimento5 = createMovimento(aplicacao1, new LocalDate(2012, 06, 12), RESGATE, 7294.60);
		
		aplicacao1.setMovimentosView(Arrays.asList(movimento1, movimento2, movimento3, movimento4, movimento5));		
		
		// A quote of 1.0 for REAL is returned for whatever date is asked.
		Map<Integer, Double> cotacoes = new HashMap<>();
		cotacoes.put(REAL, 1.0);
		when(indiceEconomicoBO.getCotacoesMappedById(any(LocalDate.class))).thenReturn(cotacoes);
		
		when(aplicacaoFinanceiraCDBService.queryToReport(any(AplicacaoFinanceiraCDBReportFilter.class))).thenReturn(Arrays.asList(aplicacao1));
		
		ChartView view = posicaoFinanceiraAplicacoes.createView();
		// These keys must match the parameter names that createView registers.
		view.setParameterValue("nrAno", 2012);
		view.setParameterValue("idIndiceEconomico", REAL);
		
		TimeSeriesCollection dataSet = posicaoFinanceiraAplicacoes.createDataSet(view);
		List<TimeSeries> series = dataSet.getSeries();
		
		// One investment gives one series, keyed by its name, with twelve points, one per month of
		// the chosen year.
		assertEquals(1, series.size());
		
		TimeSeries serie0 = series.get(0);
		
		assertEquals("Aplicacao 1", serie0.getKey());
		assertEquals(12, serie0.getItemCount());
		// Expected path: January stays at the 10000 opening despite the December rate update, and
		// the 2000 application in February makes 12000. The 2.454989% update in March adds 12000 ×
		// 0.02454989 = 294.60, giving 12294.60, and April is unchanged. The 5000 redemption in May
		// leaves 7294.60, and June's 7294.60 redemption leaves 0 through December.
		assertEquals(10000.00d, serie0.getValue(0));
		assertEquals(12000.00d, serie0.getValue(1));
		assertEquals(12294.60d, serie0.getValue(2));
		assertEquals(12294.60d, serie0.getValue(3));
		assertEquals(7294.60d, serie0.getValue(4));
		assertEquals(0.00d, serie0.getValue(5));
		assertEquals(0.00d, serie0.getValue(6));
		assertEquals(0.00d, serie0.getValue(7));
		assertEquals(0.00d, serie0.getValue(8));
		assertEquals(0.00d, serie0.getValue(9));
		assertEquals(0.00d, serie0.getValue(10));
		assertEquals(0.00d, serie0.getValue(11));
	}

	/**
	 * Builds an investment with an empty index-factor list and no movements; the caller attaches
	 * movements afterwards.
	 */
	protected AplicacaoFinanceiraCDBView createAplicacaoCDB(String name, double value, LocalDate date, int idIndiceEconomico) {
		AplicacaoFinanceiraCDBView aplicacao1 = new AplicacaoFinanceiraCDBView();
		aplicacao1.setNmAplicacaoCDB(name);
		aplicacao1.setVlAplicacao(value);
		aplicacao1.setDtAplicacao(date);
		aplicacao1.setIdIndiceEconomico(idIndiceEconomico);
		aplicacao1.setFatoresIndices(new ArrayList<>());
		return aplicacao1;
	}

	/**
	 * Stores the value in the field that matches the movement type: a percentage for rate updates
	 * and an amount for applications or redemptions; any other type stores nothing.
	 */
	protected MovimentoAplicacaoCDBView createMovimento(AplicacaoFinanceiraCDBView aplicacao, LocalDate dt, TipoMovimentoCDB tipoMovimento, double valor) {
		MovimentoAplicacaoCDBView movimento1 = new MovimentoAplicacaoCDBView();
		movimento1.setAplicacaoView(aplicacao);
		movimento1.setDtMovimento(dt);
		movimento1.setTipoMovimento(tipoMovimento);
		switch (tipoMovimento) {
		case ATUALIZACAO_TAXA:
			movimento1.setPercentIndice(valor);
			break;
		case APLICACAO:
			movimento1.setValorAplicacao(valor);
			break;
		case RESGATE:
			movimento1.setValorResgate(valor);
			break;
		}
		return movimento1;
	}
}
