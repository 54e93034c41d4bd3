package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoOpPercentual;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * Computes how much each order item contributes to the production orders that contain it.
 */
@AntaraRepository
public class PedidoOpPercentualDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Returns a map from order item id to one entry per production order. An empty or null id
	 * collection returns an empty map without querying.
	 */
	public Map<Integer, List<PedidoOpPercentual>> queryPercentuaisPorItensPedidos(Collection<Integer> idsItensPedidos,
			boolean considerarOpsRetrabalho) {
		Map<Integer, List<PedidoOpPercentual>> result = new HashMap<Integer, List<PedidoOpPercentual>>();

		if (CollectionsUtil.isEmpty(idsItensPedidos)) {
			return result;
		}

		StringBuffer hql = new StringBuffer();
		hql.append(" select op.idOrdemProducao as idOrdemproducao ");
		hql.append("      , itpe.idItemPedido as idItemPedido ");
		// The share is the row's principal quantity divided by the sum over all pedidosOp of the
		// same production order. For example, 30 out of a total of 120 gives 0.25. A non-positive
		// summed quantity gives 0, which avoids dividing by a zero total.
		hql.append("      , (CASE WHEN sum(peop.qtPrincipal) > 0 THEN (sum(peop.qtPrincipal) / (select sum(peop2.qtPrincipal) from PedidoOp peop2 where peop2.ordemProducao.idOrdemProducao = op.idOrdemProducao)) ELSE 0 END) as peItemPedidoNaOP ");
		hql.append(" from PedidoOp peop ");
		hql.append(" inner join peop.roteiroItemPedido roip ");
		hql.append(" inner join roip.itemPedido itpe ");
		hql.append(" inner join peop.ordemProducao op ");
		hql.append(" inner join op.tipoOrdemProducao tiop ");
		hql.append("where 1=1 ");

		// Appends the id restriction in whatever form hugeInHQL generates for long id lists.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsItensPedidos), "itpe.idItemPedido", hql);

		if (!considerarOpsRetrabalho) {
			hql.append(" and ( tiop.dmRetrabalho = 'N'  or tiop.dmRetrabalho is null ) ");
		}

		// Grouping by the ids sums all pedidosOp rows of the same item and order into a single
		// row, whatever their quantities.
		hql.append("group by op.idOrdemProducao, itpe.idItemPedido");

		List<PedidoOpPercentual> queryResult = dao.query(PedidoOpPercentual.class, hql.toString());

		// group the percentages by order item
		for (PedidoOpPercentual pedidoOpPercentual : queryResult) {
			List<PedidoOpPercentual> pedidosOpPercentuais = result.get(pedidoOpPercentual.getIdItemPedido());

			if (pedidosOpPercentuais == null) {
				pedidosOpPercentuais = new ArrayList<PedidoOpPercentual>();
				result.put(pedidoOpPercentual.getIdItemPedido(), pedidosOpPercentuais);
			}

			pedidosOpPercentuais.add(pedidoOpPercentual);
		}
		
		return result;
	}
}
