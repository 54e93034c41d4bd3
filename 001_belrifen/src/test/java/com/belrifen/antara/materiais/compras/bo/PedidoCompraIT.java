/*
 * Integration tests of the purchase order business object. Before each test, abrePedido makes sure
 * a sequential numbering parameter exists for empresa and saves a one-installment payment
 * condition. It then saves a new order with one item of 100 units at an indexed price of 5 and one
 * delivery of 100, and clears the session. Each test reloads the order by id. recebimento builds
 * receipt movements against an item, and textos flattens a filled Jasper report into its text
 * lines for content checks.
 */
package com.belrifen.antara.materiais.compras.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrifen.antara.enums.EntregaEmissao;
import com.belrifen.antara.enums.TipoSequenciaNumeroPedido;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.materiais.MateriaisTestCase;
import com.belrifen.antara.materiais.comprascouro.report.ConferenciaPedidoCompraCouroReportFilter;
import com.belrifen.antara.materiais.comprascouro.services.MailConferenciaPedidoCompraCouroService;
import com.belrifen.antara.materiais.compras.domain.EntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ParametroCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.compras.dao.PedidoCompraReportDAO;
import com.belrifen.antara.materiais.compras.report.PedidoCompraReportView;
import com.belrifen.antara.materiais.compras.util.PedidoCompraReportFilter;
import com.belrifen.antara.venda.romaneio.report.CouroOutros;

import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;

/** Purchasing: a purchase order is saved, numbered and opened, then received in full, which closes it. */
public class PedidoCompraIT extends MateriaisTestCase {

	@Resource(name = "PedidoCompraBO")
	private PedidoCompraBO pedidoCompraBO;

	@Resource
	private PedidoCompraReportDAO pedidoCompraReportDAO;

	@Resource
	private MailConferenciaPedidoCompraCouroService mailConferenciaPedidoCompraCouroService;

	private PedidoCompra pedido;
	/**
	 * Last order number read just before the save, so the saved order must get this value plus
	 * one.
	 */
	private Integer ultimoNumero;

	@Before
	public void abrePedido() {
		// Keyed by the company code, so the null check keeps later tests from inserting it a
		// second time; SEQUENCIAL numbering is what the plus-one check relies on.
		if (dao.get(ParametroCompra.class, empresa.getCdEmpresa()) == null) {
			ParametroCompra parametroCompra = new ParametroCompra();
			parametroCompra.setCdEmpresa(empresa.getCdEmpresa());
			parametroCompra.setEmpresa(empresa);
			parametroCompra.setDmTipoSequenciaNumeroPedido(TipoSequenciaNumeroPedido.SEQUENCIAL);
			dao.save(parametroCompra);
		}
		CondicaoPagamento condicao = new CondicaoPagamento();
		condicao.setNmCondicaoPagamento("30 DIAS");
		ParcelaCondicaoPagto parcela = new ParcelaCondicaoPagto();
		parcela.setCondicaoPagamento(condicao);
		parcela.setSqParcela(1);
		parcela.setNrPrazo(30);
		// A single installment at 30 days that carries 100 percent.
		parcela.setPeParcela(100d);
		condicao.addParcelaCondicaoPagamento(parcela);
		dao.save(condicao);

		pedido = new PedidoCompra();
		pedido.setEmpresa(empresa);
		pedido.setEmpresaDestino(empresa);
		pedido.setEmpresaPagadora(empresa);
		pedido.setPessoaFornecedor(fornecedor);
		pedido.setCondicaoPagamento(condicao);
		pedido.setIndiceEconomico(indice);
		pedido.setDtEmissao(new LocalDate());
		pedido.setDmSituacao("0");
		pedido.setUsuarioStamp(usuarioStamp);
		ItemPedidoCompra item = new ItemPedidoCompra();
		item.setSqItemPedidoCompra(1);
		item.setProduto(produto);
		item.setNmProduto(produto.getNmProduto());
		item.setUnidadeMedida(unidade);
		item.setUnidadeMedidaGer(unidade);
		item.setQtPedido(100d);
		item.setQtPedidoGer(100d);
		item.setDmSituacao("0");
		item.setUsuarioStamp(usuarioStamp);
		// Index rows for a price of 5 dated today; the tests then expect the item's unit price to
		// read 5.
		for (ItemPedidoCompraIdx idx : pedidoCompraBO.criaItemIndexadores(empresa, new LocalDate(), 5d)) {
			item.addItemPedidoCompraIdx(idx);
		}
		EntregaPedidoCompra entrega = new EntregaPedidoCompra();
		entrega.setSqEntregaPedidoCompra(1);
		entrega.setQtPedido(100d);
		entrega.setQtPedidoGer(100d);
		entrega.setQtAtendida(0d);
		entrega.setQtAtendidaGer(0d);
		// The delivery starts with nothing served and nothing in progress, so its balance is the
		// full 100.
		entrega.setQtEmAtendimento(0d);
		entrega.setQtEmAtendimentoGer(0d);
		entrega.setDtEntregaPrevista(new LocalDate().plusDays(10));
		entrega.setDmSituacao("0");
		item.addEntregaPedidoCompra(entrega);
		pedido.addItemPedido(item);
		ultimoNumero = pedidoCompraBO.getLastNumber(empresa);
		pedidoCompraBO.save(pedido, null);
		dao.flush();
		dao.clearSession();
	}

	@Test
	public void pedidoRecebidoPorInteiroEncerra() {
		PedidoCompra lido = pedidoCompraBO.get(pedido.getIdPedidoCompra());
		// Numbered ultimoNumero + 1, e.g. 17 when the last number was 16.
		assertEquals(Integer.valueOf(ultimoNumero + 1), lido.getNrPedidoCompra());
		ItemPedidoCompra item = lido.getItensPedidosCompras().get(0);
		assertEquals(5d, item.getVlUnitario(), 0.0001);
		// Saving the order alone writes one movement of type A for the full 100, before any
		// receipt.
		assertEquals(1, item.getMovtosPedidosCompras().size());
		assertEquals("A", item.getMovtosPedidosCompras().get(0).getDmTipoMovimento());
		assertEquals(100d, item.getMovtosPedidosCompras().get(0).getQtMovimento(), 0.0001);

		pedidoCompraBO.saveMovtoPedidoCompra(recebimento(item, 100d));
		dao.flush();
		dao.clearSession();

		lido = pedidoCompraBO.get(pedido.getIdPedidoCompra());
		// A receipt of all 100 moves both the order and the item to situation 1 and leaves a
		// balance of 0.
		assertEquals("1", lido.getDmSituacao());
		assertEquals("1", lido.getItensPedidosCompras().get(0).getDmSituacao());
		assertEquals(0d, lido.getItensPedidosCompras().get(0).calculaSaldo(), 0.0001);
	}

	@Test
	public void recebimentoAlemDoSaldoERecusado() {
		ItemPedidoCompra item = pedidoCompraBO.get(pedido.getIdPedidoCompra()).getItensPedidosCompras().get(0);
		try {
			// 120 against an order of 100 must raise BusinessRuleException; if the receipt is
			// accepted, fail ends the test.
			pedidoCompraBO.saveMovtoPedidoCompra(recebimento(item, 120d));
			fail("a receipt above the ordered quantity was accepted");
		} catch (BusinessRuleException expected) {
		}
	}

	/** The open order prints in the pending purchases report, with its supplier and product. */
	@Test
	public void pedidoAbertoSaiNasComprasPendentes() throws Exception {
		ConferenciaPedidoCompraCouroReportFilter filtro = new ConferenciaPedidoCompraCouroReportFilter();
		filtro.setEmpresa(empresa);
		filtro.setTipoCategoriaProduto(CouroOutros.OUTROS);
		// No dates are set, so today's order must be found by company, category and search type
		// alone.
		filtro.setTipoPesquisa(EntregaEmissao.EMISSAO);

		String textos = textos(mailConferenciaPedidoCompraCouroService.montaReportCliente(filtro));
		// The assertion message is the full report text, so a failure shows what the report did
		// contain.
		assertTrue(textos, textos.contains(fornecedor.getNmRazaoSocial()));
		assertTrue(textos, textos.contains(produto.getNmProduto()));
	}

	/** Undoing the second of two receipts leaves the first one served on the delivery. */
	@Test
	public void estornoDoSegundoRecebimentoMantemOPrimeiro() {
		ItemPedidoCompra item = pedidoCompraBO.get(pedido.getIdPedidoCompra()).getItensPedidosCompras().get(0);
		// Receipts of 60 and then 40 use up the 100. The item is reloaded between them, so the
		// second receipt is built on the item as it stands after the first.
		pedidoCompraBO.saveMovtoPedidoCompra(recebimento(item, 60d));
		dao.flush();
		dao.clearSession();
		item = pedidoCompraBO.get(pedido.getIdPedidoCompra()).getItensPedidosCompras().get(0);
		MovtoPedidoCompra segundo = recebimento(item, 40d);
		pedidoCompraBO.saveMovtoPedidoCompra(segundo);
		dao.flush();
		dao.clearSession();

		// Deleting the 40 receipt takes it back off the delivery: the served amount goes from 100
		// to 60 in both quantity fields.
		pedidoCompraBO.deleteMovtoPedidoCompra(segundo);
		dao.flush();
		dao.clearSession();

		item = pedidoCompraBO.get(pedido.getIdPedidoCompra()).getItensPedidosCompras().get(0);
		EntregaPedidoCompra entrega = item.getEntregasPedidosCompras().get(0);
		assertEquals(60d, entrega.getQtAtendida(), 0.0001);
		assertEquals(60d, entrega.getQtAtendidaGer(), 0.0001);
		assertEquals("the undone receipt is still stored", 2, item.getMovtosPedidosCompras().size());
	}

	/** The order's emission report carries the company's state code and state name, each in its own field. */
	@Test
	public void emissaoTrazSiglaENomeDoEstadoDaEmpresa() throws Exception {
		TipoFrete tipoFrete = new TipoFrete();
		tipoFrete.setNmTipoFrete("CIF");
		tipoFrete.setDmTipoFrete("C");
		tipoFrete.setDmSituacao("A");
		dao.save(tipoFrete);
		// The freight type is set on an order loaded through dao.get, and the flush that follows
		// is what writes the change; there is no explicit save.
		dao.get(PedidoCompra.class, pedido.getIdPedidoCompra()).setTipoFrete(tipoFrete);
		dao.flush();
		dao.clearSession();
		PedidoCompraReportFilter filtro = new PedidoCompraReportFilter();
		filtro.setEmpresa(empresa);
		filtro.setIdPedidoCompra(pedido.getIdPedidoCompra());

		List<PedidoCompraReportView> linhas = pedidoCompraReportDAO.reportEmissaoPedidoCompra(filtro);
		assertEquals(1, linhas.size());
		// RS and RIO GRANDE DO SUL are the state created in the shared setup, reached through the
		// city set on empresa.
		assertEquals("RS", linhas.get(0).getEmprUnfeCdUnidadeFederativa());
		assertEquals("RIO GRANDE DO SUL", linhas.get(0).getEmprUnfeNmUnidadeFederativa());
	}

	/** A start date with no end date still lists the order issued after it. */
	@Test
	public void comprasPendentesSoComDataInicial() throws Exception {
		ConferenciaPedidoCompraCouroReportFilter filtro = new ConferenciaPedidoCompraCouroReportFilter();
		filtro.setEmpresa(empresa);
		filtro.setTipoCategoriaProduto(CouroOutros.OUTROS);
		filtro.setTipoPesquisa(EntregaEmissao.EMISSAO);
		// Set one day back so that the order dated today falls after the start; dtFinal stays
		// null.
		filtro.setDtInicial(new LocalDate().minusDays(1));

		String textos = textos(mailConferenciaPedidoCompraCouroService.montaReportCliente(filtro));
		assertTrue(textos, textos.contains(produto.getNmProduto()));
	}

	/**
	 * Walks every page and keeps only text elements, one per line, in page and element order; any
	 * other element is ignored.
	 */
	private static String textos(JasperPrint print) {
		StringBuilder textos = new StringBuilder();
		for (JRPrintPage pagina : print.getPages()) {
			for (JRPrintElement elemento : pagina.getElements()) {
				if (elemento instanceof JRPrintText) {
					textos.append(((JRPrintText) elemento).getFullText()).append('\n');
				}
			}
		}
		return textos.toString();
	}

	/**
	 * Unsaved receipt of type R at a unit price of 5, dated today, with the same quantity in both
	 * the normal and the managerial field.
	 */
	private MovtoPedidoCompra recebimento(ItemPedidoCompra item, Double quantidade) {
		MovtoPedidoCompra recebimento = new MovtoPedidoCompra();
		recebimento.setItemPedidoCompra(item);
		recebimento.setDmTipoMovimento("R");
		recebimento.setQtMovimento(quantidade);
		recebimento.setQtMovimentoGer(quantidade);
		recebimento.setDtMovimento(new LocalDate());
		recebimento.setVlUnitario(5d);
		recebimento.setUsuarioStamp(usuarioStamp);
		return recebimento;
	}
}
