/*
 * Unit test of the future stock plan update when an order is closed, with the plan DAO and the
 * parameter service mocked. The closing has two items of 30 units on an order of 120, set as a
 * transient order. The plan lookup returns one plan of 80, and the test reads its principal
 * quantity after geraPlanoEstoqueFuturo runs.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.encerramentoOP;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.industrial.ordemproducao.bo.ParametroEstoqueFuturoService;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquefuturo.dao.PlanoEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.MockitoAnnotations;

public class PlanoEstoqueFuturoEncerramentoOPServiceTest {

	@Mock
	PlanoEstoqueFuturoDAO planoEstoqueFuturoDAO;
	@Mock
	ParametroEstoqueFuturoService parametroEstoqueFuturoService;
	@InjectMocks
	PlanoEstoqueFuturoEncerramentoOPService service;

	/** Two items closing 30 each of an order of 120 leave half of an opening plan of 80. */
	@Test
	public void doisItensDoEncerramentoBaixamCadaUmSuaParteDoPlanoDaAbertura() {
		// Creates the mocks and injects them into the service before they are stubbed below.
		MockitoAnnotations.initMocks(this);
		OrdemProducao op = new OrdemProducao();
		op.setQtPrincipal(120d);
		EncerramentoOP encerramento = new EncerramentoOP();
		encerramento.setTransientOrdemProducao(op);
		encerramento.setItensEncerramentosOps(Arrays.asList(item(encerramento), item(encerramento)));
		PlanoEstoqueFuturo plano = new PlanoEstoqueFuturo();
		plano.setQtPrincipal(80d);
		plano.setQtPrincipalOriginal(80d);
		plano.setQtGerencial(80d);
		plano.setQtGerencialOriginal(80d);
		ParametroEstoqueFuturo parametro = mock(ParametroEstoqueFuturo.class);
		// The mocked parameter answers true for any skin state it is asked about.
		when(parametro.hasEstadoPeleControle(any())).thenReturn(true);
		when(parametroEstoqueFuturoService.getParametroEstoqueFuturo(any())).thenReturn(parametro);
		// Any plan query returns the same plan object, so both items act on one plan.
		when(planoEstoqueFuturoDAO.queryByExample(any())).thenReturn(Collections.singletonList(plano));

		service.geraPlanoEstoqueFuturo(encerramento);

		// Each item takes 80 × 30 / 120 = 20, leaving 80 − 20 − 20 = 40.
		assertEquals(40d, plano.getQtPrincipal(), 0.001);
	}

	private ItemEncerramentoOP item(EncerramentoOP encerramento) {
		ItemEncerramentoOP item = new ItemEncerramentoOP();
		item.setEncerramentoOP(encerramento);
		item.setQuantidade(30d);
		// Each item gets its own empty product rather than a null.
		item.setProduto(new Produto());
		return item;
	}
}
