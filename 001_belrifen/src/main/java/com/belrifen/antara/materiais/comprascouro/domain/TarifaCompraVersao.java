/*
 * Holds one numbered version of a TarifaCompra together with its ItemTarifaCompra lines, as a bean
 * whose setters report each change through a shared PropertyChangeSupport. Items arrive either as
 * a whole list through setItensTarifasCompras, which notifies listeners, or one at a time through
 * addItem, which points each item back to this version but fires no event. sortItens then reorders
 * that same list in place by sequence number. Identity rests on idTarifaCompraVersao alone, which
 * both equals and hashCode read.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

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

public class TarifaCompraVersao implements Serializable {

	private String dmLiberado;
	private List<ItemTarifaCompra> itensTarifasCompras;
	private LocalDate dtCriacao;
	private String usuarioStamp;
	private Integer idTarifaCompraVersao;
	private Date dataStamp;
	private Integer nrVersao;
	private TarifaCompra tarifaCompra;
	/**
	 * Listeners added below receive the events fired by every setter; PropertyChangeSupport sends
	 * nothing when old and new values are equal and non-null, e.g. setting nrVersao 2 over 2.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public String getDmLiberado() {
		return dmLiberado;
	}

	/**
	 * The old value is read before the assignment so the event carries both; each setter repeats
	 * this read, assign, fire order, and firing first would let listeners see the stale field.
	 */
	public void setDmLiberado(String dmLiberado) {
		String oldValue = this.dmLiberado;
		this.dmLiberado = dmLiberado;
		this.changeSupport.firePropertyChange("dmLiberado", oldValue, dmLiberado);
	}

	public List<ItemTarifaCompra> getItensTarifasCompras() {
		return itensTarifasCompras;
	}

	/**
	 * The list is stored by reference with no copy, so later addItem or sortItens calls change the
	 * very list passed in without firing a new event.
	 */
	public void setItensTarifasCompras(List<ItemTarifaCompra> itensTarifasCompras) {
		List<ItemTarifaCompra> oldValue = this.itensTarifasCompras;
		this.itensTarifasCompras = itensTarifasCompras;
		this.changeSupport.firePropertyChange("itensTarifasCompras", oldValue, itensTarifasCompras);
	}

	public LocalDate getDtCriacao() {
		return dtCriacao;
	}

	public void setDtCriacao(LocalDate dtCriacao) {
		LocalDate oldValue = this.dtCriacao;
		this.dtCriacao = dtCriacao;
		this.changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Integer getIdTarifaCompraVersao() {
		return idTarifaCompraVersao;
	}

	public void setIdTarifaCompraVersao(Integer idTarifaCompraVersao) {
		Integer oldValue = this.idTarifaCompraVersao;
		this.idTarifaCompraVersao = idTarifaCompraVersao;
		this.changeSupport.firePropertyChange("idTarifaCompraVersao", oldValue, idTarifaCompraVersao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		Integer oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		this.changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
	}

	public TarifaCompra getTarifaCompra() {
		return tarifaCompra;
	}

	public void setTarifaCompra(TarifaCompra tarifaCompra) {
		TarifaCompra oldValue = this.tarifaCompra;
		this.tarifaCompra = tarifaCompra;
		this.changeSupport.firePropertyChange("tarifaCompra", oldValue, tarifaCompra);
	}

	/**
	 * Reorders the current list in place by ascending nrSequencia and leaves a null list alone;
	 * every item needs a non-null nrSequencia and the list must accept modification.
	 */
	public void sortItens(){
		if(itensTarifasCompras != null){
			Comparator<ItemTarifaCompra> comparatorItens = new Comparator<ItemTarifaCompra>() {

				@Override
				public int compare(ItemTarifaCompra o1, ItemTarifaCompra o2) {
					// Compares the unboxed ints, so sequences 3, 1, 2 end up 1, 2, 3; equal
					// sequences return 0 and, since Collections.sort is stable, keep their
					// existing relative order.
					if(o1.getNrSequencia().intValue() >  o2.getNrSequencia().intValue()){
						return 1;
					} else if (o1.getNrSequencia().intValue() ==  o2.getNrSequencia().intValue()){
						return 0;
					} else {
						return -1;
					}

				}
			};
			Collections.sort(itensTarifasCompras,comparatorItens);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof TarifaCompraVersao)) {
			return false;
		}

		TarifaCompraVersao castedObj = (TarifaCompraVersao) o;
		// A missing id on either side gives false, so until ids are set an instance equals only
		// itself, even against another with identical fields.
		if (this.idTarifaCompraVersao == null || castedObj.getIdTarifaCompraVersao() == null) {
			return false;
		} else {
			return this.idTarifaCompraVersao.equals(castedObj.getIdTarifaCompraVersao());
		}
	}

	@Override
	public int hashCode() {
		// Built from the class name and the id, so changing idTarifaCompraVersao while the object
		// sits in a HashSet or as a HashMap key leaves it filed under the old hash and no longer
		// found.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idTarifaCompraVersao);
	}

	@Override
	public String toString() {
		// Prints id, nrVersao, dmLiberado, both dates and usuarioStamp; the item list and the
		// parent TarifaCompra are not printed.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("TarifaCompraVersao:");
		buffer.append(" idTarifaCompraVersao: ");
		buffer.append(this.idTarifaCompraVersao);
		buffer.append(" nrVersao: ");
		buffer.append(this.nrVersao);
		buffer.append(" dmLiberado: ");
		buffer.append(this.dmLiberado);
		buffer.append(" dtCriacao: ");
		buffer.append(this.dtCriacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Creates the list on first use, then links the item back to this version before appending.
	 * There is no duplicate check, a null item throws NullPointerException, and no property-change
	 * event fires, unlike setItensTarifasCompras.
	 */
	public void addItem(ItemTarifaCompra item) {
		if(itensTarifasCompras == null){
			itensTarifasCompras = new ArrayList<>();
		}

		item.setTarifaCompraVersao(this);
		itensTarifasCompras.add(item);
	}
}
