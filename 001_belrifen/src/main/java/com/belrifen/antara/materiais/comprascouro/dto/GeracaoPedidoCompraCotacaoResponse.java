/*
 * Carries the purchase order numbers produced by one generation run, kept in two sets, and turns
 * them into a user message. The constructor replaces a null set with an empty HashSet, so every
 * later check and comparison works on a real set. getMessage returns a single fixed message when
 * neither set has entries. Otherwise it lists each non-empty set under its own heading.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class GeracaoPedidoCompraCotacaoResponse implements Serializable {

	private Set<Integer> nrPedidosCompras;

	private Set<Long> nrPedidosComprasCouros;

	public GeracaoPedidoCompraCotacaoResponse(Set<Integer> nrsPedidosCompras, Set<Long> nrsPedidosComprasCouros) {
		this.nrPedidosCompras = verifyNullSet(nrsPedidosCompras);
		this.nrPedidosComprasCouros = verifyNullSet(nrsPedidosComprasCouros);
	}

	private <T> Set<T> verifyNullSet(Set<T> set) {
		return set != null ? set : new HashSet<T>();
	}

	/**
	 * Returns true if at least one of the two sets holds a number.
	 */
	public boolean gerouPedidos() {
		return CollectionsUtil.isNotEmpty(nrPedidosCompras) || CollectionsUtil.isNotEmpty(nrPedidosComprasCouros);
	}

	/**
	 * Writes the first section only when its set is non-empty and ends it with a blank line, then
	 * appends the second section without a trailing newline.
	 */
	public String getMessage() {
		if (!gerouPedidos()) {
			return DefaultMessages.get("NENHUM_PEDIDO_GERADO");
		}

		StringBuffer buffer = new StringBuffer();
		if (CollectionsUtil.isNotEmpty(nrPedidosCompras)) {
			buffer.append(DefaultMessages.get("PEDIDOS_COMPRAS_GERADOS")).append(":\n\t");
			buffer.append(CollectionsUtil.print(nrPedidosCompras)).append("\n\n");
		}

		if (CollectionsUtil.isNotEmpty(nrPedidosComprasCouros)) {
			buffer.append(DefaultMessages.get("PEDIDOS_COMPRAS_COURO_GERADOS")).append(":\n\t");
			buffer.append(CollectionsUtil.print(nrPedidosComprasCouros));
		}
		return buffer.toString();
	}

	/**
	 * Compares both sets with CollectionUtils.isEqualCollection, which checks element counts
	 * rather than set type or order. Any non-matching type or null gives false.
	 */
	public boolean equals(Object obj) {
		if(obj != null && obj instanceof GeracaoPedidoCompraCotacaoResponse) {
			GeracaoPedidoCompraCotacaoResponse castedObj = (GeracaoPedidoCompraCotacaoResponse) obj;
			return CollectionUtils.isEqualCollection(this.nrPedidosCompras, castedObj.nrPedidosCompras) &&
					CollectionUtils.isEqualCollection(this.nrPedidosComprasCouros, castedObj.nrPedidosComprasCouros);
		}
		return false;
	}
}
