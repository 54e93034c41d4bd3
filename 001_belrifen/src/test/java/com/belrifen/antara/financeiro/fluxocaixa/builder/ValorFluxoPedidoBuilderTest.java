/*
 * Tests the cash-flow builder for a sales order, wired entirely with Mockito mocks. The order has
 * one item of 10 units at 10 each, so 100 in all, under a payment condition of two installments,
 * both with term 0. The ValorFluxoBO mock reports an existing flow for any document number ending
 * in "-1" and none for other numbers. After build, the item must hold exactly one new flow of 50:
 * the part of the 100 left once the installment that already exists is counted.
 */
package com.belrifen.antara.financeiro.fluxocaixa.builder;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
import com.belrifen.antara.financeiro.fluxocaixa.domain.EstruturaContaFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoBuilder;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.mockito.Mockito;

public class ValorFluxoPedidoBuilderTest {

	@Test
	public void parcelaQueFaltaRecebeSoORestoQuandoAsAnterioresJaExistem() throws Exception {
		CondicaoPagamento condicao = new CondicaoPagamento();
		condicao.setParcelasCondicoesPagtos(Arrays.asList(parcela(1), parcela(2)));
		ItemPedidoIdx idx = new ItemPedidoIdx();
		idx.setVlUnitario(10d);
		ItemPedido item = Mockito.mock(ItemPedido.class);
		// Any index argument returns the same ItemPedidoIdx, so the unit price is 10 whatever key
		// the builder asks for.
		Mockito.when(item.getItemPedidoIdx(Mockito.any())).thenReturn(idx);
		Mockito.when(item.getQtPedido()).thenReturn(10d);
		Mockito.when(item.getDtEntrega()).thenReturn(new LocalDate(2024, 3, 1));
		// The same ArrayList instance is returned on every call, so the assertions see whatever
		// the builder adds to it.
		Mockito.when(item.getValoresFluxos()).thenReturn(new ArrayList<>());
		Pessoa cliente = new Pessoa();
		cliente.setEventoFinanceiro(new EventoFinanceiro());
		Pedido pedido = Mockito.mock(Pedido.class);
		Mockito.when(pedido.getCondicaoPagamento()).thenReturn(condicao);
		Mockito.when(pedido.getItensPedidos()).thenReturn(Arrays.asList(item));
		Mockito.when(pedido.getCliente()).thenReturn(cliente);
		DaoManager dao = Mockito.mock(DaoManager.class);
		Mockito.when(dao.load(Mockito.eq(EventoFinanceiro.class), Mockito.any())).thenReturn(new EventoFinanceiro());
		// the first installment of the order was saved by an earlier build
		ValorFluxoBO valorFluxoBO = Mockito.mock(ValorFluxoBO.class);
		// Only the document number of the example passed in decides the answer: one ValorFluxo for
		// numbers ending in "-1", an empty list for any other.
		Mockito.when(valorFluxoBO.queryByExample(Mockito.any(ValorFluxo.class))).thenAnswer(inv ->
				((ValorFluxo) inv.getArgument(0)).getNrDocumento().endsWith("-1") ? Arrays.asList(new ValorFluxo()) : new ArrayList<>());
		EstruturaContaFluxo estrutura = new EstruturaContaFluxo();
		estrutura.setDmProjecaoPedidoVenda("N");

		// The mocked ValorFluxoBuilder, the ValorFluxoBO stub, the DAO and the structure are all
		// handed over through the fluent with calls before build runs on the order.
		ValorFluxoPedidoBuilder.create().with(Mockito.mock(ValorFluxoBuilder.class)).with(valorFluxoBO).with(dao).with(estrutura).build(pedido);

		assertEquals(1, item.getValoresFluxos().size());
		assertEquals(50d, item.getValoresFluxos().get(0).getVlPrevisto(), 0.001);
	}

	/**
	 * Builds an installment with the given sequence number and a term of 0; only sqParcela and
	 * nrPrazo are set.
	 */
	private ParcelaCondicaoPagto parcela(int sqParcela) {
		ParcelaCondicaoPagto parcela = new ParcelaCondicaoPagto();
		parcela.setSqParcela(sqParcela);
		parcela.setNrPrazo(0);
		return parcela;
	}
}
