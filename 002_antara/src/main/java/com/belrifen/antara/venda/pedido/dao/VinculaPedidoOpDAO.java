/*
 * Reads and saves the links (PedidoOp) between an order-item route and production orders.
 * queryPedidoOp runs the same fetch query as the transfer DAO, but for each production order it
 * initializes the order item of every sibling link instead of the client. getRoteiroItemPedido
 * loads a route by id and initializes its client, its RoteiroItemMateriaPrima entries and its
 * order movements. The save methods persist links and movements.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemMateriaPrima;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class VinculaPedidoOpDAO {
	@Resource
	private DaoManager dao;

	/**
	 * Returns every link of the given route. roip must be non-null, since its id is the only
	 * parameter.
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

		if (result != null) {
			for (PedidoOp pedidoOp : result) {
				initialize(pedidoOp);
			}
		}

		return result;

	}

	/**
	 * Unlike the transfer variant, stops at each sibling link's ItemPedido, so only that object is
	 * initialized for the caller.
	 */
	private void initialize(PedidoOp pedidoOp) {
		dao.initialize(pedidoOp.getOrdemProducao().getEmpresa());
		dao.initialize(pedidoOp.getOrdemProducao().getLetraAno());
		dao.initialize(pedidoOp.getOrdemProducao().getTipoOrdemProducao());
		for (PedidoOp pedidoOp2 : pedidoOp.getOrdemProducao().getPedidosOp()) {
			dao.initialize(pedidoOp2.getRoteiroItemPedido().getItemPedido());
		}
	}

	/**
	 * Loads the route by id, then initializes the client through item and order, the
	 * RoteiroItemMateriaPrima collection and each of its elements, and every movement. The
	 * returned route can then be read without further loading.
	 */
	public RoteiroItemPedido getRoteiroItemPedido(Integer idRoteiroItemPedido) {
		RoteiroItemPedido roip = dao.load(RoteiroItemPedido.class, idRoteiroItemPedido);
		dao.initialize(roip.getItemPedido().getPedido().getCliente());
		// The collection is initialized first, and its elements are then initialized one by one.
		dao.initialize(roip.getRoteirosItensMatPrimas());
		for (RoteiroItemMateriaPrima rimp : roip.getRoteirosItensMatPrimas()) {
			dao.initialize(rimp);
		}
		for(MovimentoPedido mope : roip.getMovimentosPedidos()){
			dao.initialize(mope);
		}

		return roip;
	}

	public void savePedidoOP(PedidoOp pedidoOp) throws AntaraException {
		dao.save(pedidoOp);

	}

	public void saveMovimentoPedido(MovimentoPedido movimentoPedido) {
		dao.save(movimentoPedido);
		
	}
}
