/*
 * Unit test of the future stock plan update when an order is opened, with the plan and parameter
 * DAOs mocked. The opening has two items, each taking 30 units of a batch from the same expediente
 * lot of 120. The plan lookup returns one plan of 80, and the test reads that plan's principal
 * quantity after geraPlanoEstoqueFuturo runs.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.aberturaOP;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoquefuturo.dao.ParametroEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.dao.PlanoEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.MockitoAnnotations;

public class PlanoEstoqueFuturoAberturaOPServiceTest {

	@Mock
	PlanoEstoqueFuturoDAO planoEstoqueFuturoDAO;
	@Mock
	ParametroEstoqueFuturoDAO parametroEstoqueFuturoDAO;
	@InjectMocks
	PlanoEstoqueFuturoAberturaOPService service;

	/** Two items opening 30 each of a lot of 120 take 20 each from an expediente plan of 80. */
	@Test
	public void doisItensDaAberturaBaixamCadaUmSuaParteDoPlanoDoExpediente() {
		// Must run first, so the mocks exist and are injected into the service before any
		// stubbing.
		MockitoAnnotations.initMocks(this);
		LoteExpediente lote = new LoteExpediente();
		lote.setQtPrincipal(120d);
		// An empty classification list is set, so the lot carries no classified expedientes.
		lote.setClassificadosExpedientes(new ArrayList<>());
		AberturaOP abertura = new AberturaOP();
		abertura.setOrdemProducao(new OrdemProducao());
		abertura.setItensAbertura(Arrays.asList(item(lote), item(lote)));
		PlanoEstoqueFuturo plano = new PlanoEstoqueFuturo();
		plano.setQtPrincipal(80d);
		plano.setQtPrincipalOriginal(80d);
		plano.setQtGerencial(80d);
		plano.setQtGerencialOriginal(80d);
		// Any parameter lookup returns a bare mock, and any plan query returns the same plan
		// object, so both items reduce the one plan.
		when(parametroEstoqueFuturoDAO.getParametroEstoqueFuturo(any())).thenReturn(mock(ParametroEstoqueFuturo.class));
		when(planoEstoqueFuturoDAO.queryByExample(any())).thenReturn(Collections.singletonList(plano));

		service.geraPlanoEstoqueFuturo(abertura);

		// Each item takes 80 × 30 / 120 = 20, so 80 − 20 − 20 = 40 remains.
		assertEquals(40d, plano.getQtPrincipal(), 0.001);
	}

	private ItemAberturaOP item(LoteExpediente lote) {
		LoteExpedienteBatch batch = new LoteExpedienteBatch();
		batch.setLoteExpediente(lote);
		ItemAberturaOP item = new ItemAberturaOP();
		item.setQuantidade(30d);
		item.setBatch(batch);
		return item;
	}
}
