package com.belrifen.antara.venda.pedido;

import com.belrifen.dao.IntegrationDAO;

import java.io.Serializable;

public class IntegracaoPedidoVendaUtil {

	/**
	 * Valida se o id eh nulo e cria o proxy
	 */
	public static <E> E createValidateProxy(Object dao ,Class<E> c, Serializable id){
		// A null id yields null instead of a proxy, so optional references stay empty.
		if(id!=null)
			return ((IntegrationDAO<?, ?>) dao).createProxy(c, id);
		return null;
	}

}
