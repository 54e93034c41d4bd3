/*
 * Two tests. The first saves order, general and future-stock parameters, an order type with all
 * three automatic releases, a client and a product, then a contract with two items. It builds an
 * order with one item per contract item and saves it twice, and expects each contract item to end
 * with exactly one link to the order. The second records one delivery against a contract item and
 * expects the contract report to return that delivery's principal and managerial quantities.
 */
package com.belrifen.antara.venda.contrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.enums.ControleNumeroPedidoVenda;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroEstoqueFuturoService;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.venda.contrato.bo.ContratoVendaBO;
import com.belrifen.antara.venda.contrato.domain.ConsultaContratoVendas;
import com.belrifen.antara.venda.contrato.domain.ConsultaContratoVendasFilter;
import com.belrifen.antara.venda.contrato.domain.ContratoVendas;
import com.belrifen.antara.venda.contrato.domain.ItemContratoVendas;
import com.belrifen.antara.venda.contrato.domain.RomaneioItemContrato;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** A sales contract with two items is taken by an order: saving the order (twice) leaves one link per order item. */
public class ContratoVendaIT extends IntegrationTestCase {

	@Resource
	private ContratoVendaBO contratoVendaBO;

	@Resource(name = "PedidoBO")
	private PedidoBO pedidoBO;

	@Resource
	private ParametroEstoqueFuturoService parametroEstoqueFuturoService;

	@Test
	public void pedidoUsaItensDoContrato() throws Exception {
		ParametroPedido parametro = new ParametroPedido();
		parametro.setCdEmpresa(empresa.getCdEmpresa());
		parametro.setEmpresa(empresa);
		// Order numbers are controlled by type and year; the order below sets nrAno 2024, and the
		// lookup at the end passes that year.
		parametro.setDmControleNrPedidoVenda(ControleNumeroPedidoVenda.TIPO_ANO);
		parametro.setDmPermiteContratoVendas(SimNao.SIM);
		dao.save(parametro);
		ParametroGeral parametroGeral = new ParametroGeral();
		parametroGeral.setCdEmpresa(empresa.getCdEmpresa());
		parametroGeral.setEmpresa(empresa);
		// The image directory is the JVM temp directory, which exists wherever the test runs.
		parametroGeral.setNmDiretorioImagens(System.getProperty("java.io.tmpdir"));
		dao.save(parametroGeral);
		ParametroEstoqueFuturo parametroEstoqueFuturo = new ParametroEstoqueFuturo();
		parametroEstoqueFuturo.setEmpresa(empresa);
		parametroEstoqueFuturo.setDmUtilizaEstoqueFuturo(SimNao.NAO);
		// Saved through its service rather than dao, with future stock switched off.
		parametroEstoqueFuturoService.save(parametroEstoqueFuturo);
		TipoPedido tipo = new TipoPedido();
		tipo.setNmTipoPedido("VENDA CONTRATO IT");
		tipo.setDmLiberaComercialAutomatico(SimNao.SIM);
		tipo.setDmLiberaFinanceiroAutomatico(SimNao.SIM);
		tipo.setDmLiberaDirecaoAutomatico(SimNao.SIM);
		dao.save(tipo);
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE CONTRATO IT");
		dao.save(cliente);
		Produto produto = new Produto();
		produto.setCdProduto("IT-CONTRATO");
		produto.setNmProduto("COURO CONTRATO IT");
		dao.save(produto);

		ContratoVendas contrato = new ContratoVendas();
		contrato.setNrContratoVendas("CT-IT-1");
		contrato.setCliente(cliente);
		contrato.setDtEmissao(new LocalDate(2024, 3, 1));
		contrato.setItemContratoVendas(new ArrayList<ItemContratoVendas>());
		for (int sq = 1; sq <= 2; sq++) {
			ItemContratoVendas item = new ItemContratoVendas();
			item.setContratoVendas(contrato);
			item.setSeqItemContratoVendas(sq);
			item.setProduto(produto);
			// Item 1 is 1000 units and item 2 is 2000; each order item below takes 100.
			item.setQtPrincipal(1000.0 * sq);
			item.setDmSituacao("1");
			contrato.getItemContratoVendas().add(item);
		}
		contratoVendaBO.save(contrato);
		dao.flush();
		dao.clearSession();

		Pedido pedido = new Pedido();
		pedido.setEmpresa(empresa);
		pedido.setTipoPedido(tipo);
		pedido.setCliente(cliente);
		pedido.setNrAno(2024);
		pedido.setDtEmissao(new LocalDate(2024, 3, 5));
		pedido.setDmSituacao("0");
		pedido.setUsuarioStamp(usuarioStamp);
		pedido.setItensPedidos(new ArrayList<ItemPedido>());
		// The contract is reloaded by number after the clear, so the order items reference stored
		// contract items. Each order item copies its contract item's sequence, 1 or 2.
		for (ItemContratoVendas itemContrato : contratoVendaBO.getContratoPorNumero("CT-IT-1").getItemContratoVendas()) {
			ItemPedido item = new ItemPedido();
			item.setPedido(pedido);
			item.setSqItemPedido(itemContrato.getSeqItemContratoVendas());
			item.setProduto(produto);
			item.setQtPedido(100.0);
			item.setDmSituacao("0");
			// This link is what the contract-link assertions below count.
			item.setItemContratoVenda(itemContrato);
			pedido.getItensPedidos().add(item);
		}
		pedido = pedidoBO.save(pedido);
		dao.flush();
		// A second save of the same order; the counts below expect no additional contract links
		// from it.
		pedido = pedidoBO.save(pedido);
		dao.flush();
		dao.clearSession();

		// Order items that use contract CT-IT-1 item 2: exactly one is expected, and it must
		// belong to this order.
		List<ItemPedido> usos = contratoVendaBO.temVinculoItemContratoPedido("CT-IT-1", 2);
		assertEquals(1, usos.size());
		assertEquals(pedido.getNrPedido(), usos.get(0).getPedido().getNrPedido());
		// Lookup by contract, contract item 1, order number and year 2024.
		assertNotNull(contratoVendaBO.getItemContratoPedido("CT-IT-1", 1, pedido.getNrPedido(), 2024));
		for (ItemContratoVendas itemContrato : contratoVendaBO.getContratoPorNumero("CT-IT-1").getItemContratoVendas()) {
			// One link per contract item, both after the two saves.
			assertEquals(1, itemContrato.getItemContratoPedidos().size());
		}
		// A contract number that was never saved gives an empty list, not null.
		assertTrue(contratoVendaBO.temVinculoItemContratoPedido("CT-IT-2", 1).isEmpty());
	}

	@Test
	public void consultaSomaEntregaPrincipalEGerencial() throws Exception {
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE ENTREGA IT");
		dao.save(cliente);
		Produto produto = new Produto();
		produto.setCdProduto("IT-ENTREGA");
		produto.setNmProduto("COURO ENTREGA IT");
		dao.save(produto);
		ContratoVendas contrato = new ContratoVendas();
		contrato.setNrContratoVendas("CT-IT-ENT");
		contrato.setCliente(cliente);
		contrato.setDtEmissao(new LocalDate(2024, 3, 1));
		contrato.setItemContratoVendas(new ArrayList<ItemContratoVendas>());
		ItemContratoVendas item = new ItemContratoVendas();
		item.setContratoVendas(contrato);
		item.setSeqItemContratoVendas(1);
		item.setProduto(produto);
		item.setQtPrincipal(1000.0);
		// The item has 1000 principal and 50 managerial units; the delivery below takes 300 and 20
		// of them.
		item.setQtGerencial(50.0);
		item.setDmSituacao("1");
		contrato.getItemContratoVendas().add(item);
		contratoVendaBO.save(contrato);
		dao.flush();
		RomaneioItemContrato entrega = new RomaneioItemContrato();
		// The delivery is tied to the contract item reloaded by number.
		entrega.setItemContratoVenda(contratoVendaBO.getContratoPorNumero("CT-IT-ENT").getItemContratoVendas().get(0));
		entrega.setQtPrincipal(300.0);
		entrega.setQtGerencial(20.0);
		dao.save(entrega);
		dao.flush();

		ConsultaContratoVendasFilter filtro = new ConsultaContratoVendasFilter();
		filtro.setNrContrato("CT-IT-ENT");
		// The filter holds only the contract number, and only the first row returned is read.
		ConsultaContratoVendas linha = contratoVendaBO.getListReportView(filtro).get(0);
		// The delivered totals equal this single delivery, 300 and 20, not the contract's 1000 and
		// 50.
		assertEquals(300.0, linha.getQtPrincipalEntregue(), 0.001);
		assertEquals(20.0, linha.getQtGerencialEntregue(), 0.001);
	}
}
