/*
 * Reads and saves the production-order links (PedidoOp) of an order-item route. queryPedidoOp
 * fetches every PedidoOp of one RoteiroItemPedido in a single query, together with its production
 * order, company, letraAno and order type. For each production order it then initializes the
 * client of every order linked to it. The save methods hand a route, a link or an order movement
 * to the shared DaoManager.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class TransferePedidoOpDAO {

	@Resource
	private DaoManager dao;

	/**
	 * roip must be non-null; its id is the only positional parameter.
	 */
	public List<PedidoOp> queryPedidoOp(RoteiroItemPedido roip) throws AntaraException {
		
		StringBuffer hql = new StringBuffer();

		hql.append("select peop ");
		hql.append("from PedidoOp as peop ");
		hql.append("inner join fetch peop.roteiroItemPedido as roip ");
		hql.append("inner join fetch peop.ordemProducao as orpr ");
		hql.append("inner join fetch orpr.empresa as empr ");
		hql.append("left  join fetch empr.empresaImagem ");
		hql.append("inner join fetch orpr.letraAno as lean ");
		hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append("where roip.idRoteiroItemPedido = ? ");
		
		List<PedidoOp> result = dao.query(hql.toString(), new Object[] {roip.getIdRoteiroItemPedido()});

		// Initialization runs only on a non-null result, so an empty list is returned as it is.
		if (result != null) {
			for (PedidoOp pedidoOp : result) {
				initialize(pedidoOp);
			}
		}

		return result;

	}

	/**
	 * Walks from a link to its production order and then to every sibling link of that order,
	 * reaching the client through route, item and order. Every step in that chain must be set.
	 */
	private void initialize(PedidoOp pedidoOp) {
		dao.initialize(pedidoOp.getOrdemProducao().getEmpresa());
		dao.initialize(pedidoOp.getOrdemProducao().getLetraAno());
		dao.initialize(pedidoOp.getOrdemProducao().getTipoOrdemProducao());
		for (PedidoOp pedidoOp2 : pedidoOp.getOrdemProducao().getPedidosOp()) {
			dao.initialize(pedidoOp2.getRoteiroItemPedido().getItemPedido().getPedido().getCliente());
		}
	}

	public void saveRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) throws AntaraException {
		dao.save(roteiroItemPedido);
	}

	public void savePedidoOP(PedidoOp pedidoOp) throws AntaraException {
		dao.save(pedidoOp);
	}

	public void saveMovimentoPedido(MovimentoPedido movimentoPedido) {
		dao.save(movimentoPedido);
	}
}
