/*
 * Sums the principal and managerial quantities of purchase-order movements for one order item,
 * split by whether the supplier note each movement is linked to is released. Both public methods
 * delegate to one private query builder, passing the SimNao value that selects released or
 * not-yet-released notes. The DaoManager returns the result as a single
 * QuantidadePrincipalGerencial row.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.compras.domain.EntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class EntregaPedidoCompraDAO {

	@Resource
	private DaoManager dao;

	public void save(EntregaPedidoCompra entrega) {
		dao.save(entrega);
	}

	public QuantidadePrincipalGerencial getQuantidadesAtendidas(ItemPedidoCompra itemPedidoCompra) {
		return getQuantidadesEntrega(itemPedidoCompra, SimNao.SIM.getValue());
	}

	public QuantidadePrincipalGerencial getQuantidadesEmAtendimento(ItemPedidoCompra itemPedidoCompra) {
		return getQuantidadesEntrega(itemPedidoCompra, SimNao.NAO.getValue());
	}

	/**
	 * The inner joins through the note item and the note drop any movement not yet tied to a
	 * supplier note, so such movements count toward neither total.
	 */
	private QuantidadePrincipalGerencial getQuantidadesEntrega(ItemPedidoCompra itemPedidoCompra, String dmNotaLiberada) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select ");
		hql.append(" sum (mpco.qtMovimento) as quantidadePrincipal ");
		hql.append(",sum (mpco.qtMovimentoGer) as quantidadeGerencial ");
		hql.append(" from MovtoPedidoCompra mpco " );
		hql.append(" inner join mpco.itemNotaFornecedor info " );
		hql.append(" inner join info.notaFornecedor nofo " );
		hql.append(" where mpco.itemPedidoCompra.id = ? " );
		params.add(itemPedidoCompra.getIdItemPedidoCompra());
		
		// A null status leaves out the note filter and sums movements on notes of any status.
		if(dmNotaLiberada != null){
			hql.append(" and nofo.dmNotaLiberada = ? ");
			params.add(dmNotaLiberada);
		}
		
		QuantidadePrincipalGerencial result = (QuantidadePrincipalGerencial) dao.uniqueResult(QuantidadePrincipalGerencial.class, hql.toString(), params.toArray());
		return result;
	}
}
