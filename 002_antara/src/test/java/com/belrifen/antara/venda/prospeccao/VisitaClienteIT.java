package com.belrifen.antara.venda.prospeccao;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.antara.venda.prospeccao.dao.GerenciadorDeVisitasDAO;
import com.belrifen.antara.venda.prospeccao.domain.VisitaCliente;
import com.belrifen.antara.venda.prospeccao.domain.VisitaClienteRepView;
import com.belrifen.antara.venda.prospeccao.domain.VisitaPedido;
import com.belrifen.antara.venda.prospeccao.domain.VisitasFilter;
import com.belrifen.antara.venda.prospeccao.service.VisitaClienteService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** A client visit that took a sample order and a sales order: the visit report sums each once. */
public class VisitaClienteIT extends IntegrationTestCase {

	@Resource
	private GerenciadorDeVisitasDAO gerenciadorDeVisitasDAO;

	@Resource
	private VisitaClienteService visitaClienteService;

	@Test
	public void visitaComAmostraEPedido() {
		Pessoa vendedor = new Pessoa();
		vendedor.setNmRazaoSocial("VENDEDOR VISITA IT");
		dao.save(vendedor);
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE VISITA IT");
		dao.save(cliente);
		LocalDate dia = new LocalDate(2024, 4, 10);

		VisitaCliente visita = new VisitaCliente();
		visita.setEmpresa(empresa);
		visita.setVendedor(vendedor);
		visita.setCliente(cliente);
		visita.setDtVisita(dia);
		visita.setVisitasPedidos(new ArrayList<VisitaPedido>());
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
		dao.flush();
		dao.clearSession();

		assertEquals(2, gerenciadorDeVisitasDAO.buscaVisitaClientesPelaData(dia).get(0).getVisitasPedidos().size());
		VisitasFilter filtro = new VisitasFilter();
		filtro.setEmpresa(empresa);
		filtro.setDtInicial(dia);
		filtro.setDtFinal(dia);
		filtro.setCdsCliente(cliente.getCdPessoa().toString());
		List<VisitaClienteRepView> linhas = visitaClienteService.reportManager(filtro);
		assertEquals(1, linhas.size());
		assertEquals(160.0, linhas.get(0).getQuantidade(), 0.001);
		assertEquals(10.0, linhas.get(0).getQuantidadeAmostra(), 0.001);
		assertEquals(150.0, linhas.get(0).getQuantidadePedido(), 0.001);
		assertEquals("41 - 2024", linhas.get(0).getTxAmostras());
		assertEquals("42 - 2024", linhas.get(0).getTxPedidos());
	}
}
