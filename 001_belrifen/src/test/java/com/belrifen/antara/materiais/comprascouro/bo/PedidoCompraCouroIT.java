/*
 * Saves the setup the order needs: a purchasing parameter with the forecast flag on, a cash-flow
 * account and financial event, a structure projecting hide orders under prefix PCC, a
 * two-instalment payment condition and a future-stock parameter set to NAO. It saves an order for
 * 1000 hides, reloads it, raises the quantity to 1200 and saves it again. The checks then read
 * back the order number, the movement types and the summed forecast values.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.EstruturaContaFluxo;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.materiais.MateriaisTestCase;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.MovimentoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * Hide purchasing: a hide purchase order is numbered in its year with an opening movement and its
 * cash-flow forecast, and a later change of the ordered quantity is kept as a change movement of
 * the difference and replaces the forecast.
 */
public class PedidoCompraCouroIT extends MateriaisTestCase {

	@Resource(name = "PedidoCompraCouroBO")
	private PedidoCompraCouroBO pedidoCompraCouroBO;

	@Test
	public void pedidoAbertoEAlteradoGuardaSeusMovimentos() {
		ParametroCompraCouro parametro = new ParametroCompraCouro();
		parametro.setCdEmpresa(empresa.getCdEmpresa());
		parametro.setEmpresa(empresa);
		// The flag is on because the last assertion expects forecast rows for this order.
		parametro.setGeraFluxoCaixaPrevisto(SimNao.SIM);
		dao.save(parametro);
		// the cash-flow forecast: hide orders projected to an account, paid 30 and 60 days after arrival
		ContaFluxo conta = new ContaFluxo();
		conta.setNmContaFluxo("FORNECEDORES DE COURO");
		conta.setCdEstruturaFluxo("2");
		conta.setNrNivel("1");
		conta.setDmAnaliticaSintetica("A");
		conta.setDmSituacao("A");
		dao.save(conta);
		EventoFinanceiro evento = new EventoFinanceiro();
		evento.setCdEventoFinanceiro("PC");
		evento.setNmEventoFinanceiro("COMPRA DE COURO");
		evento.setDmTipoMovimento("L");
		evento.setDmVariacaoCambial("N");
		evento.setDmLancamentoDiarioAux("D");
		evento.setDmSituacao("A");
		evento.setContaFluxoDestino(conta);
		dao.save(evento);
		EstruturaContaFluxo estrutura = new EstruturaContaFluxo();
		estrutura.setEmpresa(empresa);
		estrutura.setDmProjecaoPedCompraCouro("S");
		// PCC is the prefix the final query matches in nrDocumento, as PCC-<order number>-.
		estrutura.setTxPrefixoProjPedCompCouro("PCC");
		dao.save(estrutura);
		CondicaoPagamento condicao = new CondicaoPagamento();
		condicao.setNmCondicaoPagamento("30/60");
		condicao.setQtParcelas(2);
		condicao.setParcelasCondicoesPagtos(new ArrayList<ParcelaCondicaoPagto>());
		// The loop builds instalments 1 and 2 with terms of 30*sq, which gives 30 and 60 days, and
		// adds them to the condition's list before it is saved.
		for (int sq = 1; sq <= 2; sq++) {
			ParcelaCondicaoPagto parcela = new ParcelaCondicaoPagto();
			parcela.setCondicaoPagamento(condicao);
			parcela.setSqParcela(sq);
			parcela.setNrPrazo(30 * sq);
			condicao.getParcelasCondicoesPagtos().add(parcela);
		}
		dao.save(condicao);
		ParametroEstoqueFuturo estoqueFuturo = new ParametroEstoqueFuturo();
		estoqueFuturo.setEmpresa(empresa);
		estoqueFuturo.setDmUtilizaEstoqueFuturo(SimNao.NAO);
		dao.save(estoqueFuturo);
		dao.flush();
		dao.clearSession();
		int ano = new LocalDate().getYear();
		// The next number minus one is the last one used this year: if the service returns 15,
		// ultimo is 14 and the saved order must get 15.
		Long ultimo = pedidoCompraCouroBO.getProximoNumeroPedidoCompraCouro(ano, empresa) - 1;

		PedidoCompraCouro pedido = new PedidoCompraCouro();
		pedido.setEmpresa(empresa);
		pedido.setEmpresaDestino(empresa);
		pedido.setFornecedor(fornecedor);
		pedido.setIndiceEconomico(indice);
		pedido.setNrAno(ano);
		pedido.setDtPedidoCompraCouro(new LocalDate());
		pedido.setDmSituacao("0");
		pedido.setUsuarioStamp(usuarioStamp);
		pedido.setCondicaoPagamento(condicao);
		ItemPedidoCompraCouro item = new ItemPedidoCompraCouro();
		item.setPedidoCompraCouro(pedido);
		item.setSqItemPedidoCompraCouro(1);
		item.setEmpresa(empresa);
		item.setProduto(produto);
		item.setUnidadeMedida(unidade);
		item.setQtItemPedidoCompraCouro(1000d);
		item.setQtPeles(1000d);
		item.setQtPesQuadrados(0d);
		item.setDmSituacao("0");
		item.setClassificadosPedidosComprasCouros(new ArrayList<ClassificadoPedidoCompraCouro>());
		item.setEventoFinanceiro(evento);
		item.setDtPrevistaChegada(new LocalDate());
		// createIdx builds the value rows for the company and date, and only the first is linked
		// to the item and given a total. It must return at least one row, or get(0) throws.
		item.setItensPedidosComprasCourosIdx(pedidoCompraCouroBO.createIdx(empresa, new LocalDate()));
		item.getItensPedidosComprasCourosIdx().get(0).setItemPedidoCompraCouro(item);
		item.getItensPedidosComprasCourosIdx().get(0).setVlTotal(2000d);
		pedido.setItensPedidosComprasCouros(new ArrayList<ItemPedidoCompraCouro>());
		pedido.getItensPedidosComprasCouros().add(item);
		pedidoCompraCouroBO.savePedidoCompraCouro(pedido, Boolean.TRUE);
		dao.flush();
		dao.clearSession();

		PedidoCompraCouro lido = pedidoCompraCouroBO.get(pedido.getIdPedidoCompraCouro());
		assertEquals(Long.valueOf(ultimo + 1), lido.getNrPedidoCompraCouro());
		ItemPedidoCompraCouro itemLido = lido.getItensPedidosComprasCouros().get(0);
		assertEquals(1, itemLido.getMovimentosPedidosComprasCouros().size());
		assertEquals("A", itemLido.getMovimentosPedidosComprasCouros().get(0).getDmTipoMovimento());

		// The screen sends the order back detached, as it holds it.
		dao.clearSession();
		// The quantity goes from 1000 to 1200 and the value total from 2000 to 2400, while the
		// hide count stays 1000.
		itemLido.setQtItemPedidoCompraCouro(1200d);
		itemLido.getItensPedidosComprasCourosIdx().get(0).setVlTotal(2400d);
		pedidoCompraCouroBO.savePedidoCompraCouro(lido, Boolean.TRUE);
		dao.flush();
		dao.clearSession();

		// The loop keeps the last movement of type M; if none exists, alteracao stays null and the
		// next assertion throws a NullPointerException.
		MovimentoPedidoCompraCouro alteracao = null;
		for (MovimentoPedidoCompraCouro movimento : pedidoCompraCouroBO.get(pedido.getIdPedidoCompraCouro())
				.getItensPedidosComprasCouros().get(0).getMovimentosPedidosComprasCouros()) {
			if ("M".equals(movimento.getDmTipoMovimento())) {
				alteracao = movimento;
			}
		}
		// 200 is 1200 minus 1000, and the hide count was not changed, so its difference is 0.
		assertEquals(200d, alteracao.getQtMovimento(), 0.001);
		assertEquals(0d, alteracao.getQtMovimentoPeles(), 0.001);
		// the change replaced the order's forecast
		assertEquals(2400d, (Double) dao.uniqueResult("select sum(v.vlPrevisto) from ValorFluxo v where v.empresa = ? and v.nrDocumento like ?",
				empresa, "PCC-" + lido.getNrPedidoCompraCouro() + "-%"), 0.001);
	}
}
