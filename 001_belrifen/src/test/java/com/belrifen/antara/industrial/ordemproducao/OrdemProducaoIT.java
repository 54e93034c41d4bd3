/*
 * Integration tests of a production order's life cycle through the order service and the opening
 * and closing facades. They cover numbering and a repeated number, opening and cancelling an
 * opening, and closing. Each cycle is checked through stock movements and the MovimentoLoteCusto
 * rows of the order's batch and of the produced batch. Further tests check the raw-material
 * indicator, the stock statement's value in elaboration, and refusal to open on a closed box's
 * volume. Hides enter through the inherited requisicao or abreOrdem fixtures.
 */
package com.belrifen.antara.industrial.ordemproducao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.SituacaoCaixa;
import com.belrifen.antara.enums.TipoRelatorioConferenciaEncadernacaoEnum;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.service.IndicadorMateriaPrimaServiceImpl;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.DemonstrativoEstoqueGrupoProdutoFacade;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueGrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueGrupoProdutoFilter;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A production order from its numbering to its closing: two new orders of a type numbered from
 * 5000 take 5000 and 5001; opening the first consumes the hides into the order's batch (and their
 * cost into the order's cost lot); closing it moves the order's batch into the finished product.
 */
public class OrdemProducaoIT extends IndustrialTestCase {

	/**
	 * Used only by valorEmElaboracaoNoDemonstrativo to read the stock statement.
	 */
	@Resource
	private DemonstrativoEstoqueGrupoProdutoFacade demonstrativoEstoqueGrupoProdutoFacade;
	/**
	 * Used only by the indicator test to call generate on an order.
	 */
	@Resource
	private IndicadorMateriaPrimaServiceImpl indicadorMateriaPrimaServiceImpl;

	@Test
	public void numeraAbreEEncerraAOrdem() {
		requisicao(entrada, couro, 10, 100, 1000);

		OrdemProducao ordem = novaOrdem(10, 100);
		ordemProducaoService.saveOrdemProducao(ordem);
		OrdemProducao outra = novaOrdem(5, 50);
		outra.setTxObservacao("SEPARAR PARA AMOSTRA");
		ordemProducaoService.saveOrdemProducao(outra);
		// Orders of this type are numbered from 5000, so the first save gets 5000 and the next
		// 5001.
		assertEquals(Integer.valueOf(5000), ordem.getNrOrdemProducao());
		assertEquals(Integer.valueOf(5001), outra.getNrOrdemProducao());
		limpaSessao();
		// Read back after the session is cleared, to show that the observation was persisted.
		assertEquals("SEPARAR PARA AMOSTRA", dao.get(OrdemProducao.class, outra.getIdOrdemProducao()).getTxObservacao());

		aberturaOPFacade.abrirOP(abertura(ordem), null, log());
		limpaSessao();

		// The opening is fetched with the order's id.
		AberturaOP aberta = dao.get(AberturaOP.class, ordem.getIdOrdemProducao());
		assertEquals(NormalCancelado.NORMAL, aberta.getDmSituacao());
		assertNotNull(aberta.getMovimentoEntradaOP());
		// The order's entry movement carries the 10 hides the order was built for.
		assertEquals(10d, aberta.getMovimentoEntradaOP().getQtMovimento(), 0.0001);
		// the hides' cost went into the order's lot
		List<MovimentoLoteCusto> custoOP = dao.query(
				"select mlcu from MovimentoLoteCusto mlcu where mlcu.loteCusto.batch = ? and mlcu.sentido = ?", aberta.getOrdemProducaoBatch(),
				EntradaSaida.ENTRADA);
		// Sums the entry-direction cost movements on the order's batch: 1000, the full cost of the
		// hides.
		assertEquals(1000d, soma(custoOP), 0.0001);

		EncerramentoOP encerramento = encerramentoOPFacade.encerrarOP(encerramento(aberta), log());
		limpaSessao();

		// After closing, the order is in situation "1".
		assertEquals("1", dao.get(OrdemProducao.class, ordem.getIdOrdemProducao()).getDmSituacao());
		assertNotNull(encerramento.getIdEncerramentoOP());
		assertEquals(10d, encerramento.getMovimentoSaidaOP().getQtMovimento(), 0.0001);
		ItemEncerramentoOP item = encerramento.getItensEncerramentosOps().get(0);
		// 100 matches the second quantity passed to novaOrdem.
		assertEquals(100d, item.getMovimentoEstoque().getQtMovimentoGer(), 0.0001);
		// the order's cost went on into the crust it produced
		List<MovimentoLoteCusto> custoCrust = dao.query(
				"select mlcu from MovimentoLoteCusto mlcu where mlcu.loteCusto.batch = ? and mlcu.sentido = ?", item.getBatch(),
				EntradaSaida.ENTRADA);
		assertEquals(1000d, soma(custoCrust), 0.0001);
	}

	@Test
	public void cancelamentoDaAberturaDevolveOsCourosEEstornaOCusto() {
		AberturaOP aberta = abreOrdem();

		aberturaOPFacade.cancelarAberturaOP(aberta, log());
		limpaSessao();

		// the hides' exit and the order's entry are both reversed: the hides are back in stock
		List<MovimentoEstoque> couros = dao.query("select moes from MovimentoEstoque moes where moes.produto = ? and moes.dmSituacao = 'N'", couro);
		// Entries add and exits subtract, over movements in situation 'N' only. The net result of
		// 10 means the hides are back in stock.
		double saldo = 0;
		for (MovimentoEstoque movimento : couros) {
			saldo += movimento.isEntrada() ? movimento.getQtMovimento() : -movimento.getQtMovimento();
		}
		assertEquals(10d, saldo, 0.0001);
		// and the cost the opening moved into the order's lot is gone
		List<MovimentoLoteCusto> custoOP = dao.query("select mlcu from MovimentoLoteCusto mlcu where mlcu.loteCusto.batch = ?",
				aberta.getOrdemProducaoBatch());
		// No cost movement at all is left on the order's batch.
		assertEquals(0, custoOP.size());
	}

	@Test
	public void numeroJaUsadoNoTipoEAnoERecusado() {
		OrdemProducao ordem = novaOrdem(10, 100);
		ordemProducaoService.saveOrdemProducao(ordem);
		OrdemProducao repetida = novaOrdem(5, 50);
		// Gives the second order the number the first one already took.
		repetida.setNrOrdemProducao(ordem.getNrOrdemProducao());
		try {
			ordemProducaoService.saveOrdemProducao(repetida);
			fail("two orders numbered " + ordem.getNrOrdemProducao() + " in the same type and year");
		} catch (BusinessRuleException e) {
			// The message names the repeated number in parentheses. The id stays null, so the
			// repeated order was not given an id.
			assertTrue(e.getMessage(), e.getMessage().contains("(" + ordem.getNrOrdemProducao() + ")"));
			assertNull(repetida.getIdOrdemProducao());
		}
	}

	@Test
	public void volumeDeUmaCaixaFechadaNaoAbreAOrdem() {
		// The volume sits in stock on the batch of another order that is already open.
		VolumeBatch volume = volumeEmEstoque(palete(), 1, abreOrdem().getOrdemProducaoBatch(), 10, 100, 1000);
		MontagemCaixa caixa = new MontagemCaixa();
		caixa.setEmpresa(empresa);
		caixa.setVolume(volume.getVolume());
		// The box is closed and carries the same quantities as the volume.
		caixa.setDmSituacao(SituacaoCaixa.FECHADA);
		caixa.setQtTotalPrincipal(10d);
		caixa.setQtTotalGerencial(100d);
		caixa.setUsuarioStamp(usuarioStamp);
		dao.save(caixa);
		OrdemProducao ordem = novaOrdem(10, 100);
		ordemProducaoService.saveOrdemProducao(ordem);
		limpaSessao();
		try {
			// Opens a new order on the closed box's volume, with acabado as the product.
			aberturaOPFacade.abrirOP(abertura(ordem, acabado, volume), null, log());
			fail("the order opened on the volume of a closed box");
		} catch (BusinessRuntimeInternationalizedException e) {
			// the closed box is found by its volume and situation, whatever its quantities
			assertTrue(e.getMessage(), e.getMessage().contains(volume.getVolume().toFormatedString()));
		}
	}

	/** An order with no sales order and no technical sheet item has no raw-material indicator: generating clears it. */
	@Test
	public void ordemSemPedidoNemFichaTecnicaNaoGeraIndicador() {
		OrdemProducao ordem = novaOrdem(10, 100);
		ordemProducaoService.saveOrdemProducao(ordem);

		// generate returns null for an order with no sales order and no technical-sheet item.
		assertNull(indicadorMateriaPrimaServiceImpl.generate(ordem));
	}

	/** The stock statement's value in elaboration comes back to where it was once the order is closed. */
	@Test
	public void ordemEncerradaNaoDeixaValorEmElaboracaoNoDemonstrativo() {
		// Reads the value before opening and closing an order; after closing it must be the same,
		// within 0.001.
		double antes = valorEmElaboracaoNoDemonstrativo();
		encerramentoOPFacade.encerrarOP(encerramento(abreOrdem()), log());
		limpaSessao();

		assertEquals(antes, valorEmElaboracaoNoDemonstrativo(), 0.001);
	}

	/**
	 * Returns the statement's value for the elaboracao product row, or 0 when the statement has no
	 * such row.
	 */
	private double valorEmElaboracaoNoDemonstrativo() {
		DemonstrativoEstoqueGrupoProdutoFilter filtro = new DemonstrativoEstoqueGrupoProdutoFilter();
		filtro.setEmpresa(empresa);
		filtro.setIndiceEconomico(real);
		filtro.setTipoValorCusto(TipoValorCusto.CUSTO_MEDIO);
		filtro.setTipoLayout(TipoRelatorioConferenciaEncadernacaoEnum.CONFERENCIA);
		// The statement is taken at average cost, with the conference layout, for the last day of
		// the current month.
		filtro.setUltimoDiaMes(hoje.dayOfMonth().withMaximumValue());
		for (DemonstrativoEstoqueGrupoProduto linha : demonstrativoEstoqueGrupoProdutoFacade.reportList(filtro)) {
			if (elaboracao.getCdProduto().equals(linha.getCdProduto())) {
				return linha.getVlDemonstrativo();
			}
		}
		return 0d;
	}

	/**
	 * Adds up each movement's average-cost value as a double.
	 */
	private static double soma(List<MovimentoLoteCusto> movimentos) {
		double soma = 0;
		for (MovimentoLoteCusto movimento : movimentos) {
			soma += movimento.getValorCustoMedio().doubleValue();
		}
		return soma;
	}
}
