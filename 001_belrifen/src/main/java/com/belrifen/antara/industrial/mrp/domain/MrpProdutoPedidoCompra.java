/*
 * Tracks one product's purchase-order quantities (ordered, fulfilled and being fulfilled) as bound
 * JavaBean properties and computes the remaining balance. Equality and hashing use only cdProduto,
 * so instances act as one entry per product code in sets and maps.
 */
package com.belrifen.antara.industrial.mrp.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class MrpProdutoPedidoCompra implements Serializable {

	private String cdProduto;	
	/**
	 * The quantities start at 0.0, so getQtSaldoPedido works on a new instance. The setters still
	 * accept null.
	 */
	private Double qtPedido = 0.0;
	private Double qtAtendida = 0.0;
	private Double qtEmAtendimento = 0.0;

	// apoio a propriedade bound
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		this.changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public Double getQtPedido() {
		return qtPedido;
	}

	public void setQtPedido(Double qtPedido) {
		Object oldValue = this.qtPedido;
		this.qtPedido = qtPedido;
		this.changeSupport.firePropertyChange("qtPedido",
				oldValue, qtPedido);
	}
	
	public Double getQtAtendida() {
		return qtAtendida;
	}

	public void setQtAtendida(Double qtAtendida) {
		Object oldValue = this.qtAtendida;
		this.qtAtendida = qtAtendida;
		this.changeSupport.firePropertyChange("qtAtendida", oldValue,
				qtAtendida);
	}

	public Double getQtEmAtendimento() {
		return qtEmAtendimento;
	}
	
	public void setQtEmAtendimento(Double qtEmAtendimento) {
		Object oldValue = this.qtEmAtendimento;
		this.qtEmAtendimento = qtEmAtendimento;
		this.changeSupport.firePropertyChange("qtEmAtendimento",
				oldValue, qtEmAtendimento);
	}


	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MrpProduto:");
		buffer.append(" cdProduto ");
		buffer.append(this.cdProduto);
		buffer.append(" qtPedido ");
		buffer.append(this.qtPedido);
		buffer.append(" qtAtendida ");
		buffer.append(this.qtAtendida);
		buffer.append(" qtEmAtendimento ");
		buffer.append(this.qtEmAtendimento);
		buffer.append("]");
		return buffer.toString();
	}


	/**
	 * Hashes only the class name and cdProduto, which matches equals because equals also compares
	 * only the product code.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), cdProduto);
	}

	/**
	 * An object with a null cdProduto equals only itself. Two such entries stay distinct in a set.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof MrpProdutoPedidoCompra))
			return false; // Implicitly checks for null
		MrpProdutoPedidoCompra castedObj = (MrpProdutoPedidoCompra) o;
		if (getCdProduto() == null || castedObj.getCdProduto() == null)
			return false;
		return getCdProduto().equals(castedObj.getCdProduto());
	}
	
	/**
	 * Subtracts the fulfilled and in-fulfilment quantities from the ordered quantity, one after
	 * the other. For example, 100 ordered, 40 fulfilled and 25 in progress gives 100 − 40 − 25 =
	 * 35. Nothing here stops the result from going below zero when more has been served than
	 * ordered.
	 */
	public Double getQtSaldoPedido() {
		Double qtSaldoPedido = getQtPedido();
		qtSaldoPedido = DecimalUtil.subtrair(3,qtSaldoPedido, getQtAtendida());
		qtSaldoPedido = DecimalUtil.subtrair(3,qtSaldoPedido, getQtEmAtendimento());
		return qtSaldoPedido;
	}
}
