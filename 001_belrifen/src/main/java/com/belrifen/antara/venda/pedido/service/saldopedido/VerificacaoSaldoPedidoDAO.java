/*
 * Runs HQL count queries over order links (PedidoOp) to learn whether production orders other than
 * a given one are tied to the same order routing item. Both methods bind the order id to exclude
 * and the routing item id, and return true when the count is above zero. They differ only in which
 * situation codes they count, and the service uses each one to decide whether to skip the balance
 * mail.
 */
package com.belrifen.antara.venda.pedido.service.saldopedido;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class VerificacaoSaldoPedidoDAO {	
	@Resource private DaoManager dao;
	
	/**
	 * Counts only orders with situation '3'; pedidoOp must carry a routing item, or reading its id
	 * fails.
	 */
	public Boolean existemPreOrdensProducaoParaPedido(PedidoOp pedidoOp, OrdemProducao ordemProducao) {
		StringBuffer hql = new StringBuffer();
		hql.append("select count(*) ");
		hql.append("from PedidoOp as peop ");
		hql.append("inner join peop.ordemProducao as orpr ");
		hql.append("inner join peop.roteiroItemPedido as roip ");
		hql.append("where orpr.dmSituacao = '3' ");
		hql.append("  and orpr.idOrdemProducao <> ? ");
		hql.append("  and roip.idRoteiroItemPedido = ? ");
		List result = dao.query(hql.toString(), ordemProducao.getIdOrdemProducao(), pedidoOp.getRoteiroItemPedido().getIdRoteiroItemPedido());
		// A count query without grouping yields one Long row, so get(0) exists; a count of 2 gives
		// true, 0 gives false.
		return new Boolean(((Long)result.get(0)).intValue() > 0);
	}
	
	public Boolean existemOrdensProducaoAbertasParaPedido(PedidoOp pedidoOp, OrdemProducao ordemProducao) {
		StringBuffer hql = new StringBuffer();
		hql.append("select count(*) ");
		hql.append("from PedidoOp as peop ");
		hql.append("inner join peop.ordemProducao as orpr ");
		hql.append("inner join peop.roteiroItemPedido as roip ");
		// Same count as above, but situation '0' also matches, so more orders can make the result
		// true.
		hql.append("where orpr.dmSituacao in ('0', '3') ");
		hql.append("  and orpr.idOrdemProducao <> ? ");
		hql.append("  and roip.idRoteiroItemPedido = ? ");
		List result = dao.query(hql.toString(), ordemProducao.getIdOrdemProducao(), pedidoOp.getRoteiroItemPedido().getIdRoteiroItemPedido());
		return new Boolean(((Long)result.get(0)).intValue() > 0);
	}
}
