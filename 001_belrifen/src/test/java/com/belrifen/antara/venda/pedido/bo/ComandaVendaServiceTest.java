/*
 * Runs ComandaVendaService.reportComandaVendaCompleto on a mocked ComandaVendaDAO. It checks that
 * the orders-in-portfolio balance and the to-fall-due and overdue title balances each land in
 * their own field of the resulting ComandaVendaView. The shared helper stubs the comanda row and
 * the 1000 order balance. It initializes the global XMLBusinessFactory and injects the DAO and a
 * mocked ParametroVendaServer by reflection before calling the report. Each test adds the stub for
 * one title balance.
 */
package com.belrifen.antara.venda.pedido.bo;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.enums.VencerVencido;
import com.belrifen.antara.financeiro.validation.ValidadorCreditoCliente;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.pedido.dao.ComandaVendaDAO;
import com.belrifen.antara.venda.pedido.report.ComandaVendaReportFilter;
import com.belrifen.antara.venda.pedido.report.ComandaVendaValorPedidoView;
import com.belrifen.antara.venda.pedido.report.ComandaVendaView;
import com.belrifen.system.XMLBusinessFactory;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.support.StaticListableBeanFactory;
import org.springframework.test.util.ReflectionTestUtils;

/** The complete order report keeps each customer balance in its own field. */
public class ComandaVendaServiceTest {

	/**
	 * JUnit makes a new instance per test, so each test gets a fresh mock with no stubs left from
	 * another test.
	 */
	private final ComandaVendaDAO dao = mock(ComandaVendaDAO.class);

	@Test
	public void titulosAVencerNaoSobrescrevemPedidosEmCarteira() throws Exception {
		// Only the A_VENCER call is stubbed. The VENCIDO call gets Mockito's default for a List
		// return, an empty list.
		when(dao.searchSaldoTitulos(any(), any(), any(), eq(VencerVencido.A_VENCER))).thenReturn(saldo(300D));

		ComandaVendaView comanda = reportComandaVendaCompleto();

		// The 1000 from the order balance must survive the later 300 title balance.
		assertEquals(1000D, comanda.getVlPedidosEmCarteira(), 0.0001);
		assertEquals(300D, comanda.getVlTitulosAVencer(), 0.0001);
	}

	@Test
	public void titulosVencidosNaoSobrescrevemPedidosEmCarteira() throws Exception {
		when(dao.searchSaldoTitulos(any(), any(), any(), eq(VencerVencido.VENCIDO))).thenReturn(saldo(200D));

		ComandaVendaView comanda = reportComandaVendaCompleto();

		assertEquals(1000D, comanda.getVlPedidosEmCarteira(), 0.0001);
		assertEquals(200D, comanda.getVlTitulosVencidos(), 0.0001);
	}

	private ComandaVendaView reportComandaVendaCompleto() throws Exception {
		// Client 7 is the same code the saldo rows carry, so every balance row belongs to this
		// comanda's client.
		ComandaVendaView comanda = new ComandaVendaView();
		comanda.setClieCdPessoa(7);
		comanda.setPediIdPedido(1);
		when(dao.searchComandaVendaCompleto(any())).thenReturn(Collections.singletonList(comanda));
		when(dao.searchSaldoPedidosPorCliente(any(), any(), any(), any())).thenReturn(saldo(1000D));
		StaticListableBeanFactory beanFactory = new StaticListableBeanFactory();
		beanFactory.addBean("ValidadorCreditoCliente", mock(ValidadorCreditoCliente.class));
		// The static business factory is reset on every call with a bean factory holding only a
		// mocked ValidadorCreditoCliente under that name.
		XMLBusinessFactory.initializeBeanFactory(beanFactory);
		ComandaVendaService service = new ComandaVendaService();
		// Field names must match the service's private fields exactly, or ReflectionTestUtils
		// fails.
		ReflectionTestUtils.setField(service, "comandaVendaDao", dao);
		ReflectionTestUtils.setField(service, "parametroVendaServer", mock(ParametroVendaServer.class));
		ComandaVendaReportFilter filter = new ComandaVendaReportFilter();
		// The filter gets an empty economic index and company.
		filter.setIndiceEconomico(new IndiceEconomico());
		filter.setEmpresa(new Empresa());
		return service.reportComandaVendaCompleto(filter).get(0);
	}

	/**
	 * One balance row for client 7 with the given total, e.g. saldo(300D) gives a single row of
	 * 300.
	 */
	private static List<ComandaVendaValorPedidoView> saldo(Double vlTotal) {
		ComandaVendaValorPedidoView view = new ComandaVendaValorPedidoView();
		view.setClieCdPessoa(7);
		view.setVlTotal(vlTotal);
		return Collections.singletonList(view);
	}
}
