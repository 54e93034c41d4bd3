package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.materiais.compras.domain.TipoPedidoCompra;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TipoPedidoCompraDAO {

	@Resource
	private DaoManager dao;
	
	@AntaraTransactional
	public void save (TipoPedidoCompra bean){
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete (TipoPedidoCompra bean){
		dao.delete(bean);
	}
	
	/**
	 * Returns the entity without initializing associations, unlike query.
	 */
	public TipoPedidoCompra load(Integer idTipoPedidoCompra){
		TipoPedidoCompra tipoPedidoCompra = dao.load(TipoPedidoCompra.class, idTipoPedidoCompra);
			
		return tipoPedidoCompra;
		
	}
	
	/**
	 * Realiza uma consulta a partir de um exemplo. 
	 * @param bean exemplo de tipo de pedido de compra para consulta.
	 * @return lista de tipos de pedido de compra.
	 */
	public List<TipoPedidoCompra> query(TipoPedidoCompra bean){
		
		List<TipoPedidoCompra> queryByExample = dao.queryByExample(TipoPedidoCompra.class, bean);
		
		if (CollectionsUtil.isNotEmpty(queryByExample)) {
			for (TipoPedidoCompra tipoPedidoCompra : queryByExample) {
				initialize(tipoPedidoCompra);
			}
		}
		
		return queryByExample;
	}

	/**
	 * Inicializa o tipo de pedido de compra.
	 * @param tipoPedidoCompra tipo de pedido de compra para ser inicializado.
	 */
	private void initialize(TipoPedidoCompra tipoPedidoCompra) {
		dao.initialize(tipoPedidoCompra);
	}
	
}
