/*
 * Contract for turning a source object into per-item saldo movement views.
 */
package com.belrifen.antara.venda.pedido.bo.validation;

import java.util.Set;

public interface SaldoItemPedidoValidationTransformer<T> {

	Set<SaldoItemPedidoValidationView> transform(T param);
}
