/*
 * Keeps future stock plan records in step with the state of a leather purchase order.
 * geraPlanoEstoqueFuturo routes to one of three paths: it deletes the plans of a saved cancelled
 * order, reduces plan quantities when the balance is cancelled or the order is closed, or creates
 * plans for a new open order. The builder creates the plans, and the shared DAO loads, saves and
 * deletes them.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.pedidocompracouro;

import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.estoquefuturo.builders.PlanoEstoqueFuturoBuilderPedidoCompraCouro;
import com.belrifen.antara.materiais.estoquefuturo.dao.PlanoEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PlanoEstoqueFuturoPedidoCompraCouroService extends AbstractPlanoEstoqueFuturoPedidoCompraCouroService {

	@Resource
	protected PlanoEstoqueFuturoBuilderPedidoCompraCouro planoEstoqueFuturoBuilder;

	@Resource(name = "planoEstoqueFuturoDAOImpl")
	private PlanoEstoqueFuturoDAO planoEstoqueFuturoDAO;

	@Override
	public void geraPlanoEstoqueFuturo(ItemPedidoCompraCouro itemPedidoCompraCouro) {
		PedidoCompraCouro pedidoCompraCouro = itemPedidoCompraCouro.getPedidoCompraCouro();

		// Branch order matters because the cancellation test runs first and needs a saved order
		// with a non-null id. Only a new open order creates plans, so an already saved open order
		// passes every branch and nothing changes. Although one item is passed in, each branch
		// works on the whole parent order.
		if (pedidoCompraCouro.getIdPedidoCompraCouro() != null && pedidoCompraCouro.isPedidoCancelado()) {
			cancelaPlanoEstoqueFuturo(itemPedidoCompraCouro);
		} else if (pedidoCompraCouro.isCanceladoSaldo() || pedidoCompraCouro.isPedidoEncerrado()) {
			baixaPlanoEstoqueFuturo(pedidoCompraCouro);

		} else if (pedidoCompraCouro.getIdPedidoCompraCouro() == null && pedidoCompraCouro.isPedidoAberto()) {
			// Each classified entry of each item yields its own plan, so two items with three
			// entries each save six plans.
			for (ItemPedidoCompraCouro itpc : pedidoCompraCouro.getItensPedidosComprasCouros()) {
				for (ClassificadoPedidoCompraCouro cpcc : itpc.getClassificadosPedidosComprasCouros()) {
					PlanoEstoqueFuturo planoEstoqueFuturo = planoEstoqueFuturoBuilder.buildPlanoEstoqueFuturo(cpcc);
					planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturo);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void baixaPlanoEstoqueFuturo(Object... params) {
		PedidoCompraCouro pedidoCompraCouro = (PedidoCompraCouro) params[0];

		for (ItemPedidoCompraCouro itemPedidoCompraCouro : pedidoCompraCouro.getItensPedidosComprasCouros()) {
			List<PlanoEstoqueFuturo> planosOrigem = planoEstoqueFuturoDAO.getPlanoEstoque(itemPedidoCompraCouro,
					OrigemRegistroPlanoEstoqueFuturoEnum.PEDIDO_COMPRA);

			for (ClassificadoPedidoCompraCouro cpcc : itemPedidoCompraCouro.getClassificadosPedidosComprasCouros()) {
				// Each classified entry is matched to a loaded plan of the same product. The break
				// stops at the first match, so each entry reduces at most one plan, and an entry
				// with no matching plan changes nothing.
				for (PlanoEstoqueFuturo planoEstoqueFuturoPai : planosOrigem) {
					if (cpcc.getProduto().equals(planoEstoqueFuturoPai.getProduto())) {
						if (planoEstoqueFuturoPai != null) {
							// The amount removed is the item's open balance times the entry's
							// class size percentage, divided by 100. With a balance of 500, a
							// percentage of 20 and a plan quantity of 300, the plan drops to 300 -
							// 500*20/100 = 200. The gerencial quantity follows the same formula
							// with the gerencial balance.
							Double qtPrincipal = DecimalUtil.subtrair(planoEstoqueFuturoPai.getQtPrincipal(), DecimalUtil.dividir(
									DecimalUtil.multiplicar(itemPedidoCompraCouro.getQtSaldoItemPedidoCompraCouro(), cpcc.getPeClasseTamanho()),
									100, 6), 3);
							Double qtGerencial = DecimalUtil.subtrair(planoEstoqueFuturoPai.getQtGerencial(), DecimalUtil.dividir(
									DecimalUtil.multiplicar(itemPedidoCompraCouro.getQtSaldoItemPedidoCompraCouroGer(), cpcc.getPeClasseTamanho()),
									100, 6), 3);

							planoEstoqueFuturoPai.setQtPrincipal(qtPrincipal);
							planoEstoqueFuturoPai.setQtGerencial(qtGerencial);

							planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturoPai);
						}
						break;
					}

				}
			}
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void baixaPlanoEstoqueFuturoTotal(ItemPedidoCompraCouro itemPedidoCompraCouro) {
		// Zeroes both quantities on every PEDIDO_COMPRA plan loaded for this item, whatever the
		// current balance is.
		List<PlanoEstoqueFuturo> planosOrigem = planoEstoqueFuturoDAO.getPlanoEstoque(itemPedidoCompraCouro, OrigemRegistroPlanoEstoqueFuturoEnum.PEDIDO_COMPRA);
		for (PlanoEstoqueFuturo planoOrigem : planosOrigem) {
			planoOrigem.setQtGerencial(0.0);
			planoOrigem.setQtPrincipal(0.0);
		}
	}

	@Override
	public void cancelaPlanoEstoqueFuturo(ItemPedidoCompraCouro itemPedidoCompraCouro) {
		PedidoCompraCouro pedidoCompraCouro = itemPedidoCompraCouro.getPedidoCompraCouro();

		for (ItemPedidoCompraCouro itpc : pedidoCompraCouro.getItensPedidosComprasCouros()) {
			// Plans are looked up for each item of the parent order with no origin argument, and
			// every plan returned is deleted.
			List<PlanoEstoqueFuturo> planosEstoquesFuturos = planoEstoqueFuturoDAO.getPlanoEstoqueFuturo(itpc);

			for (PlanoEstoqueFuturo planoEstoqueFuturo : planosEstoquesFuturos) {
				planoEstoqueFuturoDAO.delete(planoEstoqueFuturo);
			}
		}
	}

}
