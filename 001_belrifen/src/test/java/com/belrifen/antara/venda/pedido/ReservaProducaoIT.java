/*
 * Integration test of the production reservation flow. A client, a company and three
 * characteristic details are saved with dao. A reservation with two items is then saved through
 * ReservaProducaoBO, and an order item is linked to the second reservation item with dao. After
 * flush and clearSession, three BO reads are checked: the item list filtered by client, the orders
 * that used one reservation item, and the reservation loaded by id.
 */
package com.belrifen.antara.venda.pedido;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.venda.pedido.bo.ReservaProducaoBO;
import com.belrifen.antara.venda.pedido.domain.ConsultaMovimentoReservaPedidoProducaoView;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.ReservaItemProducao;
import com.belrifen.antara.venda.pedido.domain.ReservaItemProducaoFilter;
import com.belrifen.antara.venda.pedido.domain.ReservaItemProducaoView;
import com.belrifen.antara.venda.pedido.domain.ReservaPedidoProducao;
import com.belrifen.antara.venda.pedido.domain.ReservaProducao;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** A production reservation with two items is saved; one item is taken by an order; the item list and the item's orders are read back. */
public class ReservaProducaoIT extends IntegrationTestCase {

	@Resource
	private ReservaProducaoBO reservaProducaoBO;

	@Test
	public void reservaComDoisItensEUmPedido() throws Exception {
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE RESERVA IT");
		cliente.setNmFantasia("RESERVA IT");
		dao.save(cliente);
		Companhia companhia = new Companhia();
		companhia.setNmCompanhia("COMPANHIA IT");
		dao.save(companhia);
		// The same three details are shared by both reservation items, and the article's name is
		// what the item view must show.
		DetalheCaracteristica artigo = detalhe("ART", "NAPA");
		DetalheCaracteristica cor = detalhe("COR", "PRETO");
		DetalheCaracteristica acabado = detalhe("ACA", "FOSCO");

		ReservaProducao reserva = new ReservaProducao();
		reserva.setNrReservaProducao("R-IT-1");
		reserva.setDtEmissao(new LocalDate(2024, 3, 1));
		reserva.setCliente(cliente);
		reserva.setCompanhia(companhia);
		reserva.setItensReservas(new ArrayList<ReservaItemProducao>());
		for (int sq = 1; sq <= 2; sq++) {
			ReservaItemProducao item = new ReservaItemProducao();
			item.setReservaProducao(reserva);
			item.setSqReservaItemProducao(sq);
			item.setArtigo(artigo);
			item.setCor(cor);
			item.setTipoAcabado(acabado);
			// Item sq is to make 100 times sq with nothing ordered yet, so its balance equals its
			// full quantity: 100 for item 1 and 200 for item 2.
			item.setQtFabricar(100.0 * sq);
			item.setQtTotalPedidos(0.0);
			item.setVlSaldo(100.0 * sq);
			item.setDmSituacao("1");
			reserva.getItensReservas().add(item);
		}
		// The items exist only in the reservation's list, so this save has to persist them too;
		// the last assertion counts them.
		reservaProducaoBO.save(reserva);

		Pedido pedido = new Pedido();
		pedido.setEmpresa(empresa);
		pedido.setCliente(cliente);
		// The order number 77 and year 2024 saved here are what the order query must return.
		pedido.setNrPedido(77);
		pedido.setNrAno(2024);
		pedido.setDtEmissao(new LocalDate(2024, 3, 2));
		dao.save(pedido);
		ItemPedido itemPedido = new ItemPedido();
		itemPedido.setPedido(pedido);
		itemPedido.setSqItemPedido(1);
		itemPedido.setNrPedidoCliente("PC-IT");
		dao.save(itemPedido);
		ReservaPedidoProducao uso = new ReservaPedidoProducao();
		uso.setItemPedido(itemPedido);
		// Index 1 is the second item, sequence 2, which matches the sequence passed to the order
		// query below; 60 of its 200 is taken.
		uso.setReservaItemProducao(reserva.getItensReservas().get(1));
		uso.setQtPedidos(60.0);
		dao.save(uso);
		dao.flush();
		// Flush and clear make the BO reads below come from the database.
		dao.clearSession();

		ReservaItemProducaoFilter filtro = new ReservaItemProducaoFilter();
		filtro.setCliente(cliente);
		List<ReservaItemProducaoView> itens = reservaProducaoBO.getListaItemReserva(filtro);
		assertEquals(2, itens.size());
		// Index 1 relies on sequence 2 coming back second; its 200 to make and the article name
		// NAPA identify it.
		assertEquals("R-IT-1", itens.get(1).getNrReservaProducao());
		assertEquals(200.0, itens.get(1).getQtFabricar(), 0.001);
		assertEquals("NAPA", itens.get(1).getNmArtigo());

		// Looks the item up by reservation number and item sequence rather than by id.
		List<ConsultaMovimentoReservaPedidoProducaoView> pedidos = reservaProducaoBO.getListaReservaPedidoProducao("R-IT-1", 2);
		assertEquals(1, pedidos.size());
		assertEquals(Integer.valueOf(77), pedidos.get(0).getNrPedido());
		assertEquals(Integer.valueOf(2024), pedidos.get(0).getNrAno());
		assertEquals(60.0, pedidos.get(0).getQtPedidos(), 0.001);
		// Reloading by id must still bring both items with the reservation.
		assertEquals(2, reservaProducaoBO.get(reserva.getIdReservaProducao()).getItensReservas().size());
	}

	/**
	 * Saves and returns a detail with the given code and name and situation A, so it is persistent
	 * before the reservation items refer to it.
	 */
	private DetalheCaracteristica detalhe(String codigo, String nome) {
		DetalheCaracteristica detalhe = new DetalheCaracteristica();
		detalhe.setCdDetalheCaracteristica(codigo);
		detalhe.setNmDetalheCaracteristica(nome);
		detalhe.setDmSituacao("A");
		dao.save(detalhe);
		return detalhe;
	}
}
