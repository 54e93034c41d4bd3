/*
 * Runs the planned-versus-actual mix consumption query with its DAO and cost composition service
 * replaced by Mockito mocks, so one canned row and one unit cost of 1.5 drive the planned value.
 */
package com.belrifen.antara.industrial.consumo.service;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.TipoCustoValor;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.consumo.domain.ConsultaPrevistoRealizadoConsumoMisturaFilter;
import com.belrifen.antara.industrial.consumo.domain.ConsultaPrevistoRealizadoConsumoMisturaView;
import com.belrifen.antara.industrial.custo.domain.CustoComposicao;
import com.belrifen.antara.industrial.formulacao.bo.ConsultaCustoComposicaoService;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.dao.DaoManager;

import java.util.Arrays;

import org.junit.Test;
import org.mockito.ArgumentMatchers;
import org.mockito.Mockito;
import org.springframework.test.util.ReflectionTestUtils;

public class ConsultaPrevistoRealizadoConsumoMisturaServiceTest {

	@Test
	public void valorPrevistoEQuantidadePrevistaVezesUnitario() {
		// order quantity 200 with factor 0.05 plans 10; at unit 1.5 the planned value is 15
		ConsultaPrevistoRealizadoConsumoMisturaView row = new ConsultaPrevistoRealizadoConsumoMisturaView();
		row.setQtOrdemproducao(200d);
		row.setQtPrevista(10d);
		row.setOrdemProducao(Mockito.mock(OrdemProducao.class));

		DaoManager dao = Mockito.mock(DaoManager.class);
		// Any named query for the view class yields the single row, whatever the query name and
		// parameters.
		Mockito.when(dao.namedQuery(ArgumentMatchers.eq(ConsultaPrevistoRealizadoConsumoMisturaView.class), ArgumentMatchers.anyString(), ArgumentMatchers.any()))
				.thenReturn(Arrays.asList(row));
		// The formula's only item has a final cost of 1.5, the unit value applied to the planned
		// quantity.
		CustoComposicao item = new CustoComposicao();
		item.setVlCustoFinal(1.5);
		CustoComposicao formula = new CustoComposicao();
		formula.setCustosComposicoesItens(Arrays.asList(item));
		ConsultaCustoComposicaoService custos = Mockito.mock(ConsultaCustoComposicaoService.class);
		// Every cost composition request returns that one formula.
		Mockito.when(custos.getCustoComposicao(ArgumentMatchers.any())).thenReturn(Arrays.asList(formula));

		ConsultaPrevistoRealizadoConsumoMisturaService service = new ConsultaPrevistoRealizadoConsumoMisturaService();
		// The service is built with new, so its collaborators are injected by field name through
		// reflection; renaming those fields breaks this test.
		ReflectionTestUtils.setField(service, "dao", dao);
		ReflectionTestUtils.setField(service, "consultaCustoComposicaoService", custos);

		// The filter asks for average cost as the replacement value and carries empty company and
		// index objects.
		ConsultaPrevistoRealizadoConsumoMisturaFilter filter = new ConsultaPrevistoRealizadoConsumoMisturaFilter();
		filter.setReplacementValue(TipoCustoValor.CUSTO_MEDIO);
		filter.setEmpresa(new Empresa());
		filter.setIndiceEconomico(new IndiceEconomico());

		// A planned quantity of 10 times a unit cost of 1.5 gives 15.
		assertEquals(15d, service.pesquisaPrevistoRealizadoMistura(filter).get(0).getVlPrevisto(), 0.001);
	}
}
