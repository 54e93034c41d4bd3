/*
 * Contract for updating and cancelling purchase-order delivery balances from a source bean of type
 * T.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;

public interface AtualizadorSaldoEntregaPedidoCompra<T> {

	public void atualizaEntregasPedidosCompras(T bean) throws BusinessRuleException;

	public void cancelaEntregasPedidosCompras(T bean) throws BusinessRuleException;

}
