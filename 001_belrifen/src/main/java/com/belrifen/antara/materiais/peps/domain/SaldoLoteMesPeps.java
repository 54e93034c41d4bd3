/*
 * Holds the balance of one PEPS entry lot inside a monthly product balance: a quantity, a second
 * quantity and a value, plus an audit stamp. Each setter stores the value and then fires a
 * property change event named after the field through a per-instance PropertyChangeSupport.
 * Identity rests only on idSaldoLoteMesPeps: hashCode and equals ignore every other field, and two
 * distinct objects without an id are never equal.
 */
package com.belrifen.antara.materiais.peps.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

public class SaldoLoteMesPeps implements java.io.Serializable {

	private Integer idSaldoLoteMesPeps;
	/**
	 * The monthly product balance that this lot row refers to.
	 */
	private SaldoProdutoMesPeps saldoProdutoMesPeps;
	private LoteEntradaPeps loteEntradaPeps;
	private Double qtSaldo;
	private Double qtSaldoGer;
	private Double vlSaldo;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Created with this bean as the event source and shared by all the setters and both listener
	 * methods.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	

	public SaldoLoteMesPeps() {
		super();
	}


	/**
	 * A listener added here hears from every setter; no event is sent when the old and new values
	 * are equal and non-null.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}


	/**
	 * Capture the old value, assign, then fire, so a listener that reads the bean during the event
	 * sees the new value. Every setter below keeps this order.
	 */
	public void setIdSaldoLoteMesPeps(Integer idSaldoLoteMesPeps) {
		Integer oldValue = this.idSaldoLoteMesPeps;
		this.idSaldoLoteMesPeps = idSaldoLoteMesPeps;
        changeSupport.firePropertyChange("idSaldoLoteMesPeps", oldValue,
                idSaldoLoteMesPeps);
	}

	public void setSaldoProdutoMesPeps(SaldoProdutoMesPeps saldoProdutoMesPeps) {
		SaldoProdutoMesPeps oldValue = this.saldoProdutoMesPeps;
		this.saldoProdutoMesPeps = saldoProdutoMesPeps;
        changeSupport.firePropertyChange("saldoProdutoMesPeps", oldValue,
                saldoProdutoMesPeps);
	}

	public void setLoteEntradaPeps(LoteEntradaPeps loteEntradaPeps) {
		LoteEntradaPeps oldValue = this.loteEntradaPeps;
		this.loteEntradaPeps = loteEntradaPeps;
        changeSupport.firePropertyChange("loteEntradaPeps", oldValue,
                loteEntradaPeps);
	}

	public void setQtSaldo(Double qtSaldo) {
		Double oldValue = this.qtSaldo;
		this.qtSaldo = qtSaldo;
        changeSupport.firePropertyChange("qtSaldo", oldValue, qtSaldo);
	}

	public void setQtSaldoGer(Double qtSaldoGer) {
		Double oldValue = this.qtSaldoGer;
		this.qtSaldoGer = qtSaldoGer;
        changeSupport.firePropertyChange("qtSaldoGer", oldValue, qtSaldoGer);
	}

	public void setVlSaldo(Double vlSaldo) {
		Double oldValue = this.vlSaldo;
		this.vlSaldo = vlSaldo;
        changeSupport.firePropertyChange("vlSaldo", oldValue, vlSaldo);
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue,
                usuarioStamp);
	}

	public Integer getIdSaldoLoteMesPeps() {
		return idSaldoLoteMesPeps;
	}

	public SaldoProdutoMesPeps getSaldoProdutoMesPeps() {
		return saldoProdutoMesPeps;
	}

	public LoteEntradaPeps getLoteEntradaPeps() {
		return loteEntradaPeps;
	}

	public Double getQtSaldo() {
		return qtSaldo;
	}

	public Double getQtSaldoGer() {
		return qtSaldoGer;
	}

	public Double getVlSaldo() {
		return vlSaldo;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	/**
	 * Hash from the class name and idSaldoLoteMesPeps only, matching equals. Changing the id while
	 * the object sits in a hash set or map leaves it under the old hash.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				idSaldoLoteMesPeps);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}

		// instanceof lets a subclass instance with the same id compare equal.
		if (!(o instanceof SaldoLoteMesPeps)) {
			return false;
		}
		SaldoLoteMesPeps castedObj = (SaldoLoteMesPeps) o;
		// A null id on either side returns false even when both are null. Unsaved rows therefore
		// equal only themselves, through the identity check at the top.
		if (idSaldoLoteMesPeps == null
				|| castedObj.getIdSaldoLoteMesPeps() == null) {
			return false;
		}
		return idSaldoLoteMesPeps.equals(castedObj.getIdSaldoLoteMesPeps());
	}

	public String toString() {

		// Prints the id, quantities, value and audit stamp; the two associated entities are not
		// printed.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[SaldoLotePeps:");
		buffer.append(" idSaldoLoteMesPeps: ");
		buffer.append(this.idSaldoLoteMesPeps);
		buffer.append(" qtSaldo: ");
		buffer.append(this.qtSaldo);
		buffer.append(" qtSaldoGer: ");
		buffer.append(this.qtSaldoGer);
		buffer.append(" vlSaldo: ");
		buffer.append(this.vlSaldo);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}


}
