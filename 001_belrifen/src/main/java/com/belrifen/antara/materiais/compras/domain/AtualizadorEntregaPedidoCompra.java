/*
 * Recomputes the delivered quantities of every delivery belonging to one purchase-order item,
 * inside a single transaction. The DAO is asked once for the item's quantities already fulfilled
 * and still in fulfilment. Each delivery is then reloaded by id, has its delivered quantities
 * zeroed, has both totals deducted from it, and is saved.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.materiais.compras.dao.EntregaPedidoCompraDAO;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class AtualizadorEntregaPedidoCompra {

	@Resource
	private DaoManager dao;

	@Resource
	protected EntregaPedidoCompraDAO entregaPedidoCompraDAO;

	@AntaraTransactional
	public void atualizarQuantidades(ItemPedidoCompra itemPedidoCompra) {
		QuantidadePrincipalGerencial quantidadesAtendidas = entregaPedidoCompraDAO
				.getQuantidadesAtendidas(itemPedidoCompra);

		QuantidadePrincipalGerencial quantidadesEmAtendimento = entregaPedidoCompraDAO
				.getQuantidadesEmAtendimento(itemPedidoCompra);

		for (EntregaPedidoCompra entrega : itemPedidoCompra.getEntregasPedidosCompras()) {
			// The loop variable is replaced by the instance loaded through DaoManager by id, and
			// it is that loaded instance which is reset and saved, not the element held in the
			// item's collection.
			entrega = dao.load(EntregaPedidoCompra.class, entrega.getIdEntregaPedidoCompra());
			// Zeroing comes first so that the two deductions that follow are applied to reset
			// quantities.
			entrega.zerarQuantidadesEntregues();
			entrega.baixarQuantidadesAtendidas(quantidadesAtendidas);
			entrega.baixarQuantidadesEmAtendimento(quantidadesEmAtendimento);
			entregaPedidoCompraDAO.save(entrega);
		}
	}
}
