/*
 * Integration tests over the leather balance queries, using helpers and fixtures of
 * IndustrialTestCase such as requisicao, volumeEmEstoque, limpaSessao, empresa, hoje, couro, local
 * and elaboracao. Each test first writes stock movements and calls limpaSessao. It then builds a
 * ConsultaSaldoProdutoFilter, runs one DAO query, and checks the rows it returns.
 */
package com.belrifen.antara.materiais.estoquecouro;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.materiais.estoquecouro.report.ConsultaSaldoProdutoCouroDTO;
import com.belrifen.antara.materiais.estoquecouro.report.dao.SaldoProdutoCouroDAO;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * The leather stock balance filtered by the product's units: an entry of 10 and an exit of 4 today leave 6; and the
 * balance by location with a pallet excluded, which keeps the balances that have no volume (the order's batch).
 */
public class SaldoProdutoCouroIT extends IndustrialTestCase {

	@Resource
	private SaldoProdutoCouroDAO saldoProdutoCouroDAO;
	/**
	 * The bean name picks saldoProdutoDAOImpl as the SaldoProdutoDAO to inject.
	 */
	@Resource(name = "saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;

	@Test
	public void saldoFiltradoPorUnidades() throws Exception {
		// 10 in and 4 out of the same product on the same day, so the expected balance is 10 - 4 =
		// 6.
		requisicao(entrada, couro, 10, 100, 500);
		requisicao(saida, couro, 4, 40, 200);
		limpaSessao();

		ConsultaSaldoProdutoFilter filter = new ConsultaSaldoProdutoFilter();
		filter.setEmpresa(empresa);
		filter.setDtSaldo(hoje);
		filter.setCdsProdutos(couro.getCdProduto());
		filter.setUnidadeMedida(couro.getUnidadeMedida());
		// Both of the product's units are in the filter; the single expected row shows that the
		// two units do not split the balance into two rows.
		filter.setUnidadeMedidaGer(couro.getUnidadeMedidaGerencial());

		List<ConsultaSaldoProdutoCouroDTO> saldos = saldoProdutoCouroDAO.querySaldoProdutoCouro(filter);

		assertEquals(1, saldos.size());
		assertEquals(6D, saldos.get(0).getQtEstoque(), 0.0001);
	}

	@Test
	public void volumeExcluidoDeixaSaldoSemVolume() throws Exception {
		// Puts 5 of a pallet volume at local under the new order's batch; the filter then excludes
		// that volume.
		VolumeBatch palete = volumeEmEstoque(palete(), 1, abreOrdem().getOrdemProducaoBatch(), 5, 50, 250);
		limpaSessao();

		ConsultaSaldoProdutoFilter filter = new ConsultaSaldoProdutoFilter();
		filter.setEmpresa(empresa);
		filter.setDtSaldo(hoje);
		filter.setLocalizacoesEstoqueList(Collections.singletonList(local));
		filter.setVolumesExcluidos(Collections.singletonList(palete.getVolume()));

		List<SaldoProdutoDetalheDTO> saldos = saldoProdutoDAO.getSaldoProdutoDetalheLocal(filter);

		assertEquals(1, saldos.size());
		// The one remaining row is expected to be the elaboracao product, so the excluded pallet's
		// balance does not appear.
		assertEquals(elaboracao.getCdProduto(), saldos.get(0).getProduto().getCdProduto());
	}
}
