/*
 * Calls RomaneioPedidoService.saveMovimentoPedido directly on one movement whose item has a
 * tolerance type but no tolerance value. It checks that the mocked MovimentoPedidoBO receives that
 * same movement with the flag false.
 */
package com.belrifen.antara.venda.romaneio.bo;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.ToleranciaPedido;

import org.junit.Test;

/** An item whose tolerance record has no value still gets its movement saved, not closing. */
public class RomaneioPedidoServiceTest {

	@Test
	public void salvaMovimentoComToleranciaSemValor() {
		// Only the tolerance type code is set and no tolerance value is given, which is the case
		// under test.
		ToleranciaPedido tolerancia = new ToleranciaPedido();
		tolerancia.setDmToleranciaPedido("P");
		ItemPedido itemPedido = new ItemPedido();
		itemPedido.setQtPedido(100.0);
		itemPedido.setToleranciaPedido(tolerancia);
		MovimentoPedido movimentoPedido = new MovimentoPedido();
		movimentoPedido.setItemPedido(itemPedido);
		movimentoPedido.setQtMovimento(10.0);
		RomaneioPedidoService service = new RomaneioPedidoService();
		// The field is assigned directly, so it must stay visible to this package.
		service.movimentoPedidoBO = mock(MovimentoPedidoBO.class);

		service.saveMovimentoPedido(movimentoPedido);

		verify(service.movimentoPedidoBO).saveMvtoPedido(movimentoPedido, false);
	}
}
