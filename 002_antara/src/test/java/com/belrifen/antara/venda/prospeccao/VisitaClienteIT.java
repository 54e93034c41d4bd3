/*
 * Three integration tests of the client-visit reports. Each one saves people, order types, orders
 * and items through dao. It links orders to a visit through VisitaPedido and saves the visit with
 * saveVisita. It then flushes and clears the session so the reports read stored rows. The first
 * checks the split of sample and order quantities (10 + 150 = 160) and their "number - year"
 * texts. The second saves two visits to one order whose item points to a sample item, expecting
 * one report row per visit. The third converts 10 KG into the filter's grams (factor 1000, giving
 * 10000).
 */
package com.belrifen.antara.venda.prospeccao;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.FatorConversao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.antara.venda.prospeccao.dao.GerenciadorDeVisitasDAO;
import com.belrifen.antara.venda.prospeccao.dao.ProspeccaoReportDAO;
import com.belrifen.antara.venda.prospeccao.domain.VisitaCliente;
import com.belrifen.antara.venda.prospeccao.domain.VisitaClienteRepView;
import com.belrifen.antara.venda.prospeccao.domain.VisitaPedido;
import com.belrifen.antara.venda.prospeccao.domain.VisitasFilter;
import com.belrifen.antara.venda.prospeccao.report.AmostraPedidoRepFilter;
import com.belrifen.antara.venda.prospeccao.service.VisitaClienteService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** A client visit that took a sample order and a sales order: the visit report sums each once. */
public class VisitaClienteIT extends IntegrationTestCase {

	/**
	 * Saves visits and finds them by date.
	 */
	@Resource
	private GerenciadorDeVisitasDAO gerenciadorDeVisitasDAO;

	/**
	 * Builds the visit report rows from a VisitasFilter.
	 */
	@Resource
	private VisitaClienteService visitaClienteService;

	/**
	 * Runs the sample-order report.
	 */
	@Resource
	private ProspeccaoReportDAO prospeccaoReportDAO;

	/**
	 * Saves the conversion factors used by the third test.
	 */
	@Resource
	private FatorConversaoBO fatorConversaoBO;

	@Test
	public void visitaComAmostraEPedido() {
		Pessoa vendedor = new Pessoa();
		vendedor.setNmRazaoSocial("VENDEDOR VISITA IT");
		dao.save(vendedor);
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE VISITA IT");
		dao.save(cliente);
		// One fixed day serves as visit date, emission date and both filter bounds, so the report
		// window is that single day.
		LocalDate dia = new LocalDate(2024, 4, 10);

		VisitaCliente visita = new VisitaCliente();
		visita.setEmpresa(empresa);
		visita.setVendedor(vendedor);
		visita.setCliente(cliente);
		visita.setDtVisita(dia);
		// The order list starts empty. Each VisitaPedido is added and points back at the visit
		// before the visit goes to saveVisita.
		visita.setVisitasPedidos(new ArrayList<VisitaPedido>());
		// nr 1 is a sample type (SIM) with order 41 and quantity 10. nr 2 is a non-sample type
		// (NAO) with order 42 and quantity 150.
		for (int nr = 1; nr <= 2; nr++) {
			TipoPedido tipo = new TipoPedido();
			tipo.setNmTipoPedido(nr == 1 ? "AMOSTRA IT" : "VENDA IT");
			tipo.setDmTipoPedidoAmostra(nr == 1 ? SimNao.SIM : SimNao.NAO);
			dao.save(tipo);
			Pedido pedido = new Pedido();
			pedido.setEmpresa(empresa);
			pedido.setTipoPedido(tipo);
			pedido.setCliente(cliente);
			pedido.setNrPedido(40 + nr);
			pedido.setNrAno(2024);
			pedido.setDtEmissao(dia);
			dao.save(pedido);
			ItemPedido item = new ItemPedido();
			item.setPedido(pedido);
			item.setSqItemPedido(1);
			item.setQtPedido(nr == 1 ? 10.0 : 150.0);
			dao.save(item);
			VisitaPedido visitaPedido = new VisitaPedido();
			visitaPedido.setVisitaCliente(visita);
			visitaPedido.setPedido(pedido);
			visita.getVisitasPedidos().add(visitaPedido);
		}
		gerenciadorDeVisitasDAO.saveVisita(visita);
		// Flush then clear, so the lookups below query the stored visit instead of returning the
		// objects built above.
		dao.flush();
		dao.clearSession();

		// The visit found for that day must carry both linked orders.
		assertEquals(2, gerenciadorDeVisitasDAO.buscaVisitaClientesPelaData(dia).get(0).getVisitasPedidos().size());
		VisitasFilter filtro = new VisitasFilter();
		filtro.setEmpresa(empresa);
		filtro.setDtInicial(dia);
		filtro.setDtFinal(dia);
		// Client codes are passed as a string, here holding just this client's code.
		filtro.setCdsCliente(cliente.getCdPessoa().toString());
		List<VisitaClienteRepView> linhas = visitaClienteService.reportManager(filtro);
		assertEquals(1, linhas.size());
		// The total is 10 + 150. The sample and order columns take 10 and 150 according to the
		// type's sample flag.
		assertEquals(160.0, linhas.get(0).getQuantidade(), 0.001);
		assertEquals(10.0, linhas.get(0).getQuantidadeAmostra(), 0.001);
		assertEquals(150.0, linhas.get(0).getQuantidadePedido(), 0.001);
		assertEquals("41 - 2024", linhas.get(0).getTxAmostras());
		assertEquals("42 - 2024", linhas.get(0).getTxPedidos());
	}

	/** An order taken on two visits: the sample-order report lists it once per visit. */
	@Test
	public void pedidoDeAmostraComDuasVisitas() {
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE AMOSTRA IT");
		dao.save(cliente);
		UnidadeMedida unidade = new UnidadeMedida();
		unidade.setCdUnidadeMedida("M2-IT");
		dao.save(unidade);
		IndiceEconomico indice = new IndiceEconomico();
		indice.setNmIndiceEconomico("REAL IT");
		dao.save(indice);
		ParametroIndexador indexador = new ParametroIndexador();
		indexador.setEmpresa(empresa);
		indexador.setIndiceEconomico(indice);
		dao.save(indexador);
		// Null on the first pass. On the second pass the new item points at the first order's item
		// as its sample item.
		ItemPedido itemAmostra = null;
		ItemPedido item = null;
		for (int nr = 1; nr <= 2; nr++) {
			TipoPedido tipo = new TipoPedido();
			tipo.setNmTipoPedido(nr == 1 ? "AMOSTRA IT" : "VENDA IT");
			dao.save(tipo);
			Pedido pedido = new Pedido();
			pedido.setEmpresa(empresa);
			pedido.setTipoPedido(tipo);
			pedido.setCliente(cliente);
			pedido.setNrPedido(50 + nr);
			dao.save(pedido);
			item = new ItemPedido();
			item.setPedido(pedido);
			item.setSqItemPedido(1);
			item.setQtPedido(20.0);
			item.setUnidadeMedida(unidade);
			item.setUnidadeMedidaGer(unidade);
			item.setItemAmostra(itemAmostra);
			dao.save(item);
			ItemPedidoIdx idx = new ItemPedidoIdx();
			idx.setItemPedido(item);
			idx.setParametroIndexador(indexador);
			// Every item gets unit price 2.5 under the same indexer, which is what ties it to the
			// index used by the report filter.
			idx.setVlUnitario(2.5);
			dao.save(idx);
			itemAmostra = item;
		}
		// Two visits, on May 1 and May 2. After the loop, item is the second order's item, so both
		// visits link that same order.
		for (int dia = 1; dia <= 2; dia++) {
			VisitaCliente visita = new VisitaCliente();
			visita.setEmpresa(empresa);
			// The same person is both seller and client on these visits.
			visita.setVendedor(cliente);
			visita.setCliente(cliente);
			visita.setDtVisita(new LocalDate(2024, 5, dia));
			visita.setVisitasPedidos(new ArrayList<VisitaPedido>());
			VisitaPedido visitaPedido = new VisitaPedido();
			visitaPedido.setVisitaCliente(visita);
			visitaPedido.setPedido(item.getPedido());
			visita.getVisitasPedidos().add(visitaPedido);
			gerenciadorDeVisitasDAO.saveVisita(visita);
		}
		dao.flush();
		dao.clearSession();

		AmostraPedidoRepFilter filtro = new AmostraPedidoRepFilter();
		filtro.setEmpresa(empresa);
		// The filter names the index behind the indexer saved above.
		filtro.setIndiceEconomico(indice);
		// One row per visit to the order: 2.
		assertEquals(2, prospeccaoReportDAO.geraListaRelatorioAmostraPedido(filtro).size());
	}

	/** With a report unit, a row in another unit counts only its converted quantity. */
	@Test
	public void totalConvertidoParaUnidadeDoFiltro() {
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE CONVERSAO IT");
		dao.save(cliente);
		UnidadeMedida quilo = new UnidadeMedida();
		quilo.setCdUnidadeMedida("KG-IT");
		dao.save(quilo);
		UnidadeMedida grama = new UnidadeMedida();
		grama.setCdUnidadeMedida("G-IT");
		dao.save(grama);
		FatorConversao fator = new FatorConversao();
		fator.setUnidadeMedidaEntrada(quilo);
		fator.setUnidadeMedidaSaida(grama);
		// The factor 1000 converts quilo (input) into grama (output).
		fator.setVlFator(1000.0);
		fatorConversaoBO.save(fator);
		TipoPedido tipo = new TipoPedido();
		tipo.setNmTipoPedido("VENDA IT");
		tipo.setDmTipoPedidoAmostra(SimNao.NAO);
		dao.save(tipo);
		Pedido pedido = new Pedido();
		pedido.setEmpresa(empresa);
		pedido.setTipoPedido(tipo);
		pedido.setCliente(cliente);
		pedido.setNrPedido(60);
		pedido.setNrAno(2024);
		dao.save(pedido);
		ItemPedido item = new ItemPedido();
		item.setPedido(pedido);
		item.setSqItemPedido(1);
		item.setQtPedido(10.0);
		// The item is in kilos while the report filter below asks for grams.
		item.setUnidadeMedida(quilo);
		dao.save(item);
		LocalDate dia = new LocalDate(2024, 6, 3);
		VisitaCliente visita = new VisitaCliente();
		visita.setEmpresa(empresa);
		visita.setVendedor(cliente);
		visita.setCliente(cliente);
		visita.setDtVisita(dia);
		visita.setVisitasPedidos(new ArrayList<VisitaPedido>());
		VisitaPedido visitaPedido = new VisitaPedido();
		visitaPedido.setVisitaCliente(visita);
		visitaPedido.setPedido(pedido);
		visita.getVisitasPedidos().add(visitaPedido);
		gerenciadorDeVisitasDAO.saveVisita(visita);
		dao.flush();
		dao.clearSession();

		VisitasFilter filtro = new VisitasFilter();
		filtro.setEmpresa(empresa);
		filtro.setDtInicial(dia);
		filtro.setDtFinal(dia);
		filtro.setCdsCliente(cliente.getCdPessoa().toString());
		// With the report unit set to grams, 10 KG is reported as 10 × 1000 = 10000 under G-IT.
		filtro.setUnidadeMedida(grama);
		List<VisitaClienteRepView> linhas = visitaClienteService.reportManager(filtro);
		assertEquals(1, linhas.size());
		assertEquals(10000.0, linhas.get(0).getQuantidade(), 0.001);
		assertEquals("G-IT", linhas.get(0).getCdUnidadeMedida());
	}
}
