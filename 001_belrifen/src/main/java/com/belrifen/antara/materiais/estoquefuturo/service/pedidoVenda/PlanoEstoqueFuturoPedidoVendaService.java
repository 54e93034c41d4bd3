/*
 * Keeps at most one future-stock plan per sales order item in step with the order's status. The
 * plan is created as an outgoing (SAIDA) plan when the order is released and open, deleted when
 * the order is cancelled, and copied into a new record when the order is closed.
 * deletePlanosDeEstoquesItensPedidosRemovidos compares Hibernate's loaded snapshot of the item
 * list with the current list, so it must run before that snapshot is refreshed.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.pedidoVenda;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.materiais.estoquefuturo.builders.PlanoEstoqueFuturoBuilderPedidoVenda;
import com.belrifen.antara.materiais.estoquefuturo.dao.PlanoEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.collection.PersistentBag;

@AntaraService
public class PlanoEstoqueFuturoPedidoVendaService extends AbstractPlanoEstoqueFuturoPedidoVendaService {

	@Resource
	protected PlanoEstoqueFuturoBuilderPedidoVenda planoEstoqueFuturoBuilder;

	@Resource(name = "planoEstoqueFuturoDAOImpl")
	protected PlanoEstoqueFuturoDAO planoEstoqueFuturoDAO;

	public PlanoEstoqueFuturoPedidoVendaService() {
		// Construtor trivial
	}

	@Override
	public void geraPlanoEstoqueFuturo(ItemPedido itemPedido) {
		// All three flags must hold. The cancelled branch is reached only when they do not, and
		// the closed branch only when the order is not cancelled either.
		if (itemPedido.getPedido().isLiberadoComercial() && itemPedido.getPedido().isLiberadoFinanceira() && itemPedido.getPedido().isPedidoAberto()) {
			// Gera o plano de estoque futuro
			final PlanoEstoqueFuturo planoEstoqueFuturo = planoEstoqueFuturoDAO.getPlanoEstoqueFuturo(itemPedido);

			// A plan is created only when none exists, so repeated calls for the same released,
			// open item do not add duplicates.
			if (planoEstoqueFuturo == null) {
				final PlanoEstoqueFuturo planoEstoqueFuturoEntradaNegativo = planoEstoqueFuturoBuilder.buildPlanoEstoqueFuturo(itemPedido,
																																EntradaSaida.SAIDA);
				planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturoEntradaNegativo);
			}
		} else if (itemPedido.getPedido().isPedidoCancelado()) {
			// Estorna o plano de estoque futuro
			cancelaPlanoEstoqueFuturo(itemPedido);
		} else if (itemPedido.getPedido().isPedidoEncerrado()) {
			// Grava uma copia do plano existente como novo registro
			final PlanoEstoqueFuturo planoEstoqueFuturo = planoEstoqueFuturoDAO.getPlanoEstoqueFuturo(itemPedido);
			if (planoEstoqueFuturo != null) {
				final PlanoEstoqueFuturo newPlanoEstoqueFuturo = new PlanoEstoqueFuturo();
				BeanUtils.copy(planoEstoqueFuturo, newPlanoEstoqueFuturo);
				// Clearing the id makes saveOrUpdate insert a new row instead of overwriting the
				// existing plan.
				newPlanoEstoqueFuturo.setIdPlanoEstoqueFuturo(null);
				// The copy gets its own empty child list instead of the original's children.
				newPlanoEstoqueFuturo.setPlanosEstoquesFuturosFilhos(new ArrayList<>());
				planoEstoqueFuturoDAO.saveOrUpdate(newPlanoEstoqueFuturo);
			}
		}
	}

	@Override
	public void baixaPlanoEstoqueFuturo(Object... params) {
		// Nao utilizado
	}

	/**
	 * Deletes the item's single plan if there is one. Called directly and from the cancelled
	 * branch above.
	 */
	@Override
	public void cancelaPlanoEstoqueFuturo(final ItemPedido itemPedido) {
		PlanoEstoqueFuturo planoEstoqueFuturo = planoEstoqueFuturoDAO.getPlanoEstoqueFuturo(itemPedido);
		if (planoEstoqueFuturo != null) {
			planoEstoqueFuturoDAO.delete(planoEstoqueFuturo);
		}
	}

	@Override
	public void baixaPlanoEstoqueFuturoTotal(final ItemPedido geradorDePlanoEstoqueFuturo) {
		// Não há necessidade de baixar total
	}

	public void deletePlanosDeEstoquesItensPedidosRemovidos(final Pedido pedido) {

		// When the current item list is empty, this check skips the whole deletion, including
		// plans for items that were removed.
		if (CollectionsUtil.isNotEmpty(pedido.getItensPedidos())) {
			List<ItemPedido> listToRemove = getItensRemovidos(pedido);

			for (ItemPedido itemPedido : listToRemove) {
				final PlanoEstoqueFuturo plef = planoEstoqueFuturoDAO.getPlanoEstoqueFuturo(itemPedido);
				if (plef != null) {
					planoEstoqueFuturoDAO.delete(plef);
				}
			}
		}
	}

	/**
	 * The snapshot holds the items as loaded, and subtracting the current items (by equals) leaves
	 * the removed ones. For example, snapshot [A, B, C] and current [A, C] give [B]. A list that
	 * is not a PersistentBag, such as one never loaded from the database, yields an empty list.
	 */
	protected List<ItemPedido> getItensRemovidos(final Pedido pedido) {
		if (pedido.getItensPedidos() instanceof PersistentBag) {
			@SuppressWarnings("unchecked")
			List<ItemPedido> listToRemove = new ArrayList<>((List<ItemPedido>) ((PersistentBag) pedido.getItensPedidos()).getStoredSnapshot());
			// removeAll works on a copy of the snapshot list that Hibernate returns.
			listToRemove.removeAll(pedido.getItensPedidos());
			return listToRemove;
		}
		return new ArrayList<>();
	}

}
