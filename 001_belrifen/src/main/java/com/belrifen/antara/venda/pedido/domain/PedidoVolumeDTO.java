/*
 * Holds one order item's quantities together with the volumes linked to it, and derives running
 * totals from them. Every setter stores the value and then reports the old and new value under the
 * field's name through a shared PropertyChangeSupport, so bound listeners see each change.
 * PropertyChangeSupport skips the event when both values are equal and non-null. addItem creates
 * the item list on first use, and the two total getters fold each item's quantity into this
 * object's served quantity.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PedidoVolumeDTO implements Serializable {

	private Integer idRoteiroItemPedido;
	private Integer nrPedido;
	private Integer nrAno;
	private String nmTipoPedido;
	private Integer sqItemPedido;
	/**
	 * quantidade and quantidadeAtendida have Ger counterparts. The two total getters keep the
	 * families apart: one reads only the plain fields, the other only the Ger fields.
	 */
	private Double quantidade;
	private Double quantidadeGer;
	private Double quantidadeAtendida;
	private Double quantidadeAtendidaGer;
	/**
	 * Null until setItens or the first addItem call. The total getters treat a null list and an
	 * empty list the same way.
	 */
	private List<PedidoVolumeItemDTO> itens;
	
	/**
	 * Shared by every setter. A listener registered here, with or without a property name,
	 * receives the events the setters fire.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Registers a listener that only receives events whose property name matches the given one,
	 * such as "quantidade".
	 */
	public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * @return idRoteiroItemPedido
	 */
	public Integer getIdRoteiroItemPedido() {
		return this.idRoteiroItemPedido;
	}
	
	/**
	 * @param idRoteiroItemPedido Novo valor
	 */
	public void setIdRoteiroItemPedido(final Integer idRoteiroItemPedido) {
		final Object oldValue = this.idRoteiroItemPedido;
		this.idRoteiroItemPedido = idRoteiroItemPedido;
		this.changeSupport.firePropertyChange("idRoteiroItemPedido", oldValue, idRoteiroItemPedido);
	}

	/**
	 * @return nrPedido
	 */
	public Integer getNrPedido() {
		return this.nrPedido;
	}
	
	/**
	 * @param nrPedido Novo valor
	 */
	public void setNrPedido(final Integer nrPedido) {
		final Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		this.changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}

	/**
	 * @return nrAno
	 */
	public Integer getNrAno() {
		return this.nrAno;
	}
	
	/**
	 * @param nrAno Novo valor
	 */
	public void setNrAno(final Integer nrAno) {
		final Object oldValue = this.nrAno;
		this.nrAno = nrAno;
		this.changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	/**
	 * @return nmTipoPedido
	 */
	public String getNmTipoPedido() {
		return this.nmTipoPedido;
	}
	
	/**
	 * @param nmTipoPedido Novo valor
	 */
	public void setNmTipoPedido(final String nmTipoPedido) {
		final Object oldValue = this.nmTipoPedido;
		this.nmTipoPedido = nmTipoPedido;
		this.changeSupport.firePropertyChange("nmTipoPedido", oldValue, nmTipoPedido);
	}

	/**
	 * @return sqItemPedido
	 */
	public Integer getSqItemPedido() {
		return this.sqItemPedido;
	}
	
	/**
	 * @param sqItemPedido Novo valor
	 */
	public void setSqItemPedido(final Integer sqItemPedido) {
		final Object oldValue = this.sqItemPedido;
		this.sqItemPedido = sqItemPedido;
		this.changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);
	}

	public List<PedidoVolumeItemDTO> getItens() {
		return this.itens;
	}

	/**
	 * Replacing the list fires an "itens" event. Changes made to the list itself fire none,
	 * including the append done by addItem.
	 */
	public void setItens(List<PedidoVolumeItemDTO> itens) {
		Object oldValue = this.itens;
		this.itens = itens;
		this.changeSupport.firePropertyChange("itens", oldValue, itens);
	}

	/**
	 * @return quantidade
	 */
	public Double getQuantidade() {
		return this.quantidade;
	}
	
	/**
	 * @param quantidade Novo valor
	 */
	public void setQuantidade(final Double quantidade) {
		final Object oldValue = this.quantidade;
		this.quantidade = quantidade;
		this.changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}

	/**
	 * @return quantidadeGer
	 */
	public Double getQuantidadeGer() {
		return this.quantidadeGer;
	}
	
	/**
	 * @param quantidadeGer Novo valor
	 */
	public void setQuantidadeGer(final Double quantidadeGer) {
		final Object oldValue = this.quantidadeGer;
		this.quantidadeGer = quantidadeGer;
		this.changeSupport.firePropertyChange("quantidadeGer", oldValue, quantidadeGer);
	}

	/**
	 * @return quantidadeAtendida
	 */
	public Double getQuantidadeAtendida() {
		return this.quantidadeAtendida;
	}
	
	/**
	 * @param quantidadeAtendida Novo valor
	 */
	public void setQuantidadeAtendida(final Double quantidadeAtendida) {
		final Object oldValue = this.quantidadeAtendida;
		this.quantidadeAtendida = quantidadeAtendida;
		this.changeSupport.firePropertyChange("quantidadeAtendida", oldValue, quantidadeAtendida);
	}

	/**
	 * @return quantidadeAtendidaGer
	 */
	public Double getQuantidadeAtendidaGer() {
		return this.quantidadeAtendidaGer;
	}
	
	/**
	 * @param quantidadeAtendidaGer Novo valor
	 */
	public void setQuantidadeAtendidaGer(final Double quantidadeAtendidaGer) {
		final Object oldValue = this.quantidadeAtendidaGer;
		this.quantidadeAtendidaGer = quantidadeAtendidaGer;
		this.changeSupport.firePropertyChange("quantidadeAtendidaGer", oldValue, quantidadeAtendidaGer);
	}
	
	/**
	 * Joins order number, year, order type name and item sequence with hyphens, e.g. 123, 24, "V",
	 * 4 gives "123-24-V-4". All four fields must be set: toString on a null number, or concat with
	 * a null name, throws NullPointerException.
	 */
	public String itemPedidoToFormattedString() {
		return this.getNrPedido().toString().concat("-").concat(this.getNrAno().toString())
			.concat("-").concat(this.getNmTipoPedido()).concat("-").concat(this.getSqItemPedido().toString());
	}

	/**
	 * The first call creates an ArrayList through setItens, so listeners get one "itens" event
	 * with null as the old value. Later calls only append. Nothing stops the same selection from
	 * being appended twice.
	 */
	public void addItem(PedidoVolumeItemDTO selection) {
		if (this.getItens() == null) {
			this.setItens(new ArrayList<PedidoVolumeItemDTO>());
		}
		this.getItens().add(selection);
	}

	/**
	 * Starts from quantidadeAtendidaGer and passes the running value and each item's quantidadeGer
	 * to DecimalUtil.somar, in list order. For 2.0 with items 1.5 and 0.5 it returns somar(3,
	 * {somar(3, {2.0, 1.5}), 0.5}). With a null or empty list the field itself is returned
	 * unchanged, which may be null.
	 */
	public Double getQuantidadeTotalAtendidaGer() {
		Double quantidade = this.quantidadeAtendidaGer;
		if (CollectionsUtil.isNotEmpty(this.getItens())) {
			for (PedidoVolumeItemDTO item : this.getItens()) {
				quantidade = DecimalUtil.somar(3, new Number[]{quantidade, item.getQuantidadeGer()});
			}
		}
		return quantidade;
	}

	/**
	 * Same fold as the Ger total, but over quantidadeAtendida and each item's quantidade. A null
	 * or empty list again returns the field unchanged.
	 */
	public Double getQuantidadeTotalAtendida() {
		Double quantidade = this.quantidadeAtendida;
		if (CollectionsUtil.isNotEmpty(this.getItens())) {
			for (PedidoVolumeItemDTO item : this.getItens()) {
				quantidade = DecimalUtil.somar(3, new Number[]{quantidade, item.getQuantidade()});
			}
		}
		return quantidade;
	}

	
}
