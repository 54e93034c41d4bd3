/*
 * Opens a production order from volume balances with the facade's collaborators mocked. It checks
 * that the order's requested quantities are the sums of stock and of managerial stock over the
 * returned batches.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.industrial.ordemproducao.domain.ConfiguracaoParametrosAberturaOP;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;
import com.belrifen.dao.HibernateDaoManager;

import java.util.Arrays;

import org.junit.Test;

/**
 * An order opened from two volumes with 10 and 5 in stock, 20 and 8 in managerial stock.
 */
public class VolumeAberturaOPFacadeTest {

	@Test
	public void quantidadesDoPedidoVemDoEstoqueEDoEstoqueGerencial() {
		VolumeAberturaOPFacade facade = new VolumeAberturaOPFacade();
		// The facade's fields are assigned directly, so the test depends on those fields being
		// reachable from this package.
		facade.dao = mock(HibernateDaoManager.class);
		facade.volumeAberturaOPDAO = mock(VolumeAberturaOPDAO.class);
		facade.aberturaOPBuilderService = mock(AberturaOPBuilderService.class);
		AberturaOPVolumeParameters parameters = new AberturaOPVolumeParameters();
		parameters.setConfiguracao(new ConfiguracaoParametrosAberturaOP());
		// The balance query returns two batches for exactly these parameters.
		when(facade.volumeAberturaOPDAO.buscaBatchesComSaldoDosVolumes(parameters)).thenReturn(Arrays.asList(saldo(10, 20), saldo(5, 8)));

		facade.criaAberturaOP(parameters);

		// 10 + 5 = 15 for stock and 20 + 8 = 28 for managerial stock, both written back into the
		// parameters.
		assertEquals(15d, parameters.getQtPedidoOP(), 0.0001);
		assertEquals(28d, parameters.getQtGerPedidoOP(), 0.0001);
	}

	private SaldoProdutoBatchDTO saldo(double qtEstoque, double qtEstoqueGer) {
		SaldoProdutoBatchDTO saldo = new SaldoProdutoBatchDTO();
		saldo.setQtEstoque(qtEstoque);
		saldo.setQtEstoqueGer(qtEstoqueGer);
		return saldo;
	}
}
