/*
 * Models one numbered version of a sale tariff, owning its list of tariff items and a back
 * reference to the TarifaVenda it belongs to. Every setter stores the value and then publishes the
 * old and new values through a shared PropertyChangeSupport, so registered listeners see each
 * change. Items join through addItem, which links each item back to this version. sortItens orders
 * the items by sequence number in place. equals and hashCode rest on idTarifaVendaVersao alone.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class TarifaVendaVersao implements Serializable {
	private String dmLiberado;

	private List<TarifaVendaItem> tarifasVendasItens;

	private LocalDate dtCriacao;

	private String usuarioStamp;

	private Integer idTarifaVendaVersao;

	private Date dataStamp;
	
	private Integer nrVersao;

	private TarifaVenda tarifaVenda;

	/**
	 * Initialized at its declaration, which runs before the constructor body, so the constructor's
	 * setter call already has a support object to fire through; with no listeners yet, that event
	 * reaches no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public TarifaVendaVersao() {
		setTarifasVendasItens(new ArrayList<>());
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getDmLiberado() {
		return dmLiberado;
	}

	public void setDmLiberado(String dmLiberado) {
		String oldValue = this.dmLiberado;
		this.dmLiberado = dmLiberado;
		changeSupport.firePropertyChange("dmLiberado", oldValue, dmLiberado);
	}

	public List<TarifaVendaItem> getTarifasVendasItens() {
		return tarifasVendasItens;
	}

	/**
	 * Replaces the list reference rather than copying its contents. PropertyChangeSupport skips
	 * the event when old and new values are equal and non-null, so swapping in a different list
	 * holding the same elements notifies no listener.
	 */
	public void setTarifasVendasItens(List<TarifaVendaItem> tarifasVendasItens) {
		List<TarifaVendaItem> oldValue = this.tarifasVendasItens;
		this.tarifasVendasItens = tarifasVendasItens;
		changeSupport.firePropertyChange("tarifasVendasItens", oldValue, tarifasVendasItens);
	}

	public LocalDate getDtCriacao() {
		return dtCriacao;
	}

	public void setDtCriacao(LocalDate dtCriacao) {
		LocalDate oldValue = this.dtCriacao;
		this.dtCriacao = dtCriacao;
		changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Integer getIdTarifaVendaVersao() {
		return idTarifaVendaVersao;
	}

	public void setIdTarifaVendaVersao(Integer idTarifaVendaVersao) {
		Integer oldValue = this.idTarifaVendaVersao;
		this.idTarifaVendaVersao = idTarifaVendaVersao;
		changeSupport.firePropertyChange("idTarifaVendaVersao", oldValue, idTarifaVendaVersao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		Integer oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
	}

	public TarifaVenda getTarifaVenda() {
		return tarifaVenda;
	}

	public void setTarifaVenda(TarifaVenda tarifaVenda) {
		TarifaVenda oldValue = this.tarifaVenda;
		this.tarifaVenda = tarifaVenda;
		changeSupport.firePropertyChange("tarifaVenda", oldValue, tarifaVenda);
	}

	/**
	 * Ordena os itens pelo número de sequência
	 */
	public void sortItens() {
		// A null list is left alone. Every item needs a non-null nrSequencia, since the comparator
		// unboxes it. Collections.sort is stable, so items with equal sequence keep their relative
		// order: sequences 3, 1, 3, 2 become 1, 2, 3, 3.
		if (tarifasVendasItens != null) {
			Comparator<TarifaVendaItem> comparatorItens = new Comparator<TarifaVendaItem>() {

				@Override
				public int compare(TarifaVendaItem o1, TarifaVendaItem o2) {
					if (o1.getNrSequencia().intValue() > o2.getNrSequencia().intValue()) {
						return 1;
					} else if (o1.getNrSequencia().intValue() == o2.getNrSequencia().intValue()) {
						return 0;
					}
					return -1;
				}
			};

			// Sorts the existing list in place and fires no property change.
			Collections.sort(tarifasVendasItens, comparatorItens);
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof TarifaVendaVersao)) {
			return false;
		}
		TarifaVendaVersao castedObj = (TarifaVendaVersao) o;
		// Two versions match only when both ids are set and equal. A version whose id is still
		// null equals nothing but itself, through the identity check above.
		if (idTarifaVendaVersao != null && castedObj.getIdTarifaVendaVersao() != null) {
			return idTarifaVendaVersao.equals(castedObj.getIdTarifaVendaVersao());
		}
		return false;
	}

	/**
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses only the class name and idTarifaVendaVersao, the same id that equals compares, so
		// items and other fields do not affect it.
		return BeanUtils.calculateHashcode(getClass().getName(), idTarifaVendaVersao);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Leaves out the item list and the parent tariff.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TarifaVendaVersao:");
		buffer.append(" idTarifaVendaVersao: ");
		buffer.append(idTarifaVendaVersao);
		buffer.append(" nrVersao: ");
		buffer.append(nrVersao);
		buffer.append(" dmLiberado: ");
		buffer.append(dmLiberado);
		buffer.append(" dtCriacao: ");
		buffer.append(dtCriacao);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Adiciona item
	 * 
	 * @param item
	 */
	public void addItem(TarifaVendaItem item) {
		// Recreates the list if it was set to null, without firing a change event. The back
		// reference is set before the add, and there is no duplicate check, so adding the same
		// item twice stores it twice.
		if (tarifasVendasItens == null) {
			tarifasVendasItens = new ArrayList<>();
		}
		item.setTarifaVendaVersao(this);
		tarifasVendasItens.add(item);
	}

}
