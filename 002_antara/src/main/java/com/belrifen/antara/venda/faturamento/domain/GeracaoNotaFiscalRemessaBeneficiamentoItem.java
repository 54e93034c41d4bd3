/*
 * One item row of the beneficiation shipment: a purchase-order item together with the operation
 * nature, nature item and unit of measure chosen for it. Each setter fires a bound-property event
 * through this row's own PropertyChangeSupport, independent of the header bean's listeners.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

public class GeracaoNotaFiscalRemessaBeneficiamentoItem implements Serializable {
	private ItemPedidoCompra itemPedidoCompra;
	private NaturezaOperacao naturezaOperacao;
	private ItemNatureza itemNatureza;
	private UnidadeMedida unidadeMedida;
	
	public GeracaoNotaFiscalRemessaBeneficiamentoItem() {
	}
	
	/**
	 * The item is stored directly, so no event fires; no listener could be registered at this
	 * point anyway.
	 */
	public GeracaoNotaFiscalRemessaBeneficiamentoItem(ItemPedidoCompra itemPedidoCompra) {
		this.itemPedidoCompra = itemPedidoCompra;
	}

	/**
	 * Field initializers run before any constructor body whatever their position in the class, so
	 * changeSupport exists before either constructor runs.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Listeners registered by name hear only that property, for example "unidadeMedida".
	 */
	public void addPropertyChangeListener(String p, java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);
	}

	public void removePropertyChangeListener(String p, java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);
	}

	public ItemPedidoCompra getItemPedidoCompra() {
		return this.itemPedidoCompra;
	}

	/**
	 * The event is suppressed when the same non-null item is set again.
	 */
	public void setItemPedidoCompra(ItemPedidoCompra itemPedidoCompra) {
		ItemPedidoCompra oldItemPedidoCompra = this.itemPedidoCompra;
		this.itemPedidoCompra = itemPedidoCompra;
		changeSupport.firePropertyChange("itemPedidoCompra", oldItemPedidoCompra, itemPedidoCompra);
	}

	public ItemNatureza getItemNatureza() {
		return this.itemNatureza;
	}

	public void setItemNatureza(ItemNatureza itemNatureza) {
		ItemNatureza oldItemNatureza = this.itemNatureza;
		this.itemNatureza = itemNatureza;
		changeSupport.firePropertyChange("itemNatureza", oldItemNatureza, itemNatureza);
	}

	public NaturezaOperacao getNaturezaOperacao() {
		return this.naturezaOperacao;
	}

	/**
	 * Old value is taken as Object; the event carries it unchanged to the listeners.
	 */
	public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
		Object oldValue = this.naturezaOperacao;
		this.naturezaOperacao = naturezaOperacao;
		changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	/**
	 * Clearing the unit with null fires an event only if one was set before.
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
}
