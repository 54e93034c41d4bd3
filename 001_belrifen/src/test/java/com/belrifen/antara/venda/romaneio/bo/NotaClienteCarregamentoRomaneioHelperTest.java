/*
 * Checks that NotaClienteCarregamentoRomaneioHelper.createKey gives different keys to two pedido
 * volumes whose client code and order type would run together into the same digits. The helper
 * pedidoVolume builds the chain from volume to roteiro, item and order that each call receives,
 * and only the client and order type change between the two calls.
 */
package com.belrifen.antara.venda.romaneio.bo;

import static org.junit.Assert.assertNotEquals;

import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import org.junit.Test;

/** Volumes of different clients never share an invoice key. */
public class NotaClienteCarregamentoRomaneioHelperTest {

	@Test
	public void chavesDiferentesParaClientesDiferentes() {
		// One index object fills both index positions of each call, and the first argument is the
		// same in both calls, so the two keys can differ only through the volumes.
		IndiceEconomico indice = new IndiceEconomico();
		indice.setIdIndiceEconomico(1);
		// Client 1 with order type 23 and client 12 with order type 3 both give the digits "123".
		String chave1 = NotaClienteCarregamentoRomaneioHelper.createKey(5, pedidoVolume(1, 23), indice, indice);
		String chave2 = NotaClienteCarregamentoRomaneioHelper.createKey(5, pedidoVolume(12, 3), indice, indice);
		assertNotEquals(chave1, chave2);
	}

	/**
	 * Builds volume, roteiro, item and order in that order, with the given client code and order
	 * type. The payment condition is fixed at 7 for every volume, so it cannot be what separates
	 * the keys.
	 */
	private static PedidoVolume pedidoVolume(int cdCliente, int idTipoPedido) {
		Pessoa cliente = new Pessoa();
		cliente.setCdPessoa(cdCliente);
		TipoPedido tipoPedido = new TipoPedido();
		tipoPedido.setIdTipoPedido(idTipoPedido);
		CondicaoPagamento condicaoPagamento = new CondicaoPagamento();
		condicaoPagamento.setIdCondicaoPagamento(7);
		Pedido pedido = new Pedido();
		pedido.setCliente(cliente);
		pedido.setTipoPedido(tipoPedido);
		pedido.setCondicaoPagamento(condicaoPagamento);
		ItemPedido itemPedido = new ItemPedido();
		itemPedido.setPedido(pedido);
		RoteiroItemPedido roteiro = new RoteiroItemPedido();
		roteiro.setItemPedido(itemPedido);
		PedidoVolume pedidoVolume = new PedidoVolume();
		pedidoVolume.setRoteiroItemPedido(roteiro);
		return pedidoVolume;
	}
}
