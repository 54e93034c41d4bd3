/*
 * Links one stock movement to one supplier-invoice item and announces every field change to
 * registered listeners through a shared PropertyChangeSupport. Each setter keeps the old value,
 * stores the new one, then fires an event named after the property. Identity rests only on
 * idMovimentoEstoqueNota: equals and hashCode both read that id, and toString prints only it.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class MovimentoEstoqueNotaFiscal implements Serializable {

	private Integer idMovimentoEstoqueNota;
	private MovimentoEstoque movimentoEstoque;
	private ItemNotaFornecedor itemNotaFornecedor;

	/**
	 * Shared by all setters. PropertyChangeSupport sends no event when the old and new values are
	 * equal and non-null, so setting an unchanged value is silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public MovimentoEstoqueNotaFiscal() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdMovimentoEstoqueNota() {
		return this.idMovimentoEstoqueNota;
	}

	public void setIdMovimentoEstoqueNota(Integer idMovimentoEstoqueNota) {
		Integer oldValue = this.idMovimentoEstoqueNota;
		this.idMovimentoEstoqueNota = idMovimentoEstoqueNota;
		changeSupport.firePropertyChange("idMovimentoEstoqueNota", oldValue, idMovimentoEstoqueNota);
	}

	public MovimentoEstoque getMovimentoEstoque() {
		return this.movimentoEstoque;
	}

	public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
		MovimentoEstoque oldValue = this.movimentoEstoque;
		this.movimentoEstoque = movimentoEstoque;
		changeSupport.firePropertyChange("movimentoEstoque", oldValue, movimentoEstoque);
	}

	public ItemNotaFornecedor getItemNotaFornecedor() {
		return this.itemNotaFornecedor;
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		ItemNotaFornecedor oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = itemNotaFornecedor;
		changeSupport.firePropertyChange("itemNotaFornecedor", oldValue, itemNotaFornecedor);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof MovimentoEstoqueNotaFiscal)) {
			return false;
		}
		MovimentoEstoqueNotaFiscal castedObj = (MovimentoEstoqueNotaFiscal) obj;
		// An object whose id is still null never equals another instance, even one with the same
		// links. Such objects match only themselves through the reference check above.
		if (castedObj.getIdMovimentoEstoqueNota() == null || this.getIdMovimentoEstoqueNota() == null) {
			return false;
		}
		else {
			return castedObj.getIdMovimentoEstoqueNota().equals(this.getIdMovimentoEstoqueNota());
		}
	}

	@Override
	public int hashCode() {
		// The class name and the same id that equals compares are both passed in, so objects that
		// are equal here feed identical inputs to the hash.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdMovimentoEstoqueNota());
	}

	@Override
	public String toString() {
		// The linked movement and invoice item are left out, so printing never walks into those
		// objects.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MovimentoEstoqueNotaFiscal:");
		buffer.append(" idMovimentoEstoqueNota: ");
		buffer.append(idMovimentoEstoqueNota);
		buffer.append("]");
		return buffer.toString();
	}
}
