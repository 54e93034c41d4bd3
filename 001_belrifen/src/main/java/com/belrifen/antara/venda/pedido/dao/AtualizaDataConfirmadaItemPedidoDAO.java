/*
 * Data access helper for updating an order item's confirmed date. It loads a production order by
 * id, saves an order item, and reads the order parameters of a company. All work goes through the
 * injected DaoManager. The parameter lookup matches the company by cdEmpresa using a named HQL
 * parameter.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;

import javax.annotation.Resource;

@AntaraService
public class AtualizaDataConfirmadaItemPedidoDAO {
	
	@Resource private DaoManager dao;

	public OrdemProducao buscaOrdemProducao(Integer idOrdemProducao) {
		return dao.load(OrdemProducao.class, idOrdemProducao);
	}

	public void saveItemPedido(ItemPedido itemPedido) {
		dao.save(itemPedido);
	}

	/**
	 * empresa must be non-null, since its code is read to fill the :cdEmpresa parameter.
	 */
	public ParametroPedido buscaParametroPedido(Empresa empresa) {

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		
		hql.append("select parametro ");
		hql.append(" from ParametroPedido parametro ");
		hql.append(" inner join parametro.empresa empresa ");
		hql.append(" where empresa.cdEmpresa = :cdEmpresa ");
		
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		
		// uniqueNamedQuery is used because a single ParametroPedido per company code is expected,
		// and the result is cast to that type.
		return (ParametroPedido) dao.uniqueNamedQuery(hql.toString(), parameters);
	}

}
