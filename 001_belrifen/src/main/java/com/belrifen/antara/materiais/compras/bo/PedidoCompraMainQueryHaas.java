/*
 * Main purchase-order report query that adds no extra where condition to the inherited HQL.
 */
package com.belrifen.antara.materiais.compras.bo;

import java.util.HashMap;

class PedidoCompraMainQueryHaas extends PedidoCompraReportMainQuery {

	@Override
	protected void getAditionalWhere(StringBuilder hql,
			HashMap<String, Object> params) {
	}
}
