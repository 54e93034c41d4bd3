/*
 * Serializable water-consumption record whose setters notify registered PropertyChangeListeners of
 * each change. Its identity for equals and hashCode rests only on idConsumoAgua, so two records
 * with the same id are equal whatever their other fields hold.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ConsumoAgua implements Serializable {
	
	private Integer idConsumoAgua;
	private Date dataStamp;
	private String usuarioStamp;
	private Produto produto;
	/**
	 * Each instance gets its own support with itself as the event source; listeners added here
	 * receive every setter's event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdConsumoAgua() {
		return this.idConsumoAgua;
	}

	public void setIdConsumoAgua(Integer value) {
		Integer oldValue = this.idConsumoAgua;
		this.idConsumoAgua = value;
		// The old value is read before assignment so the event carries both; PropertyChangeSupport
		// fires nothing when old and new are equal and non-null.
		changeSupport.firePropertyChange("idConsumoAgua", oldValue, value);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date value) {
		Date oldValue = this.dataStamp;
		this.dataStamp = value;
		changeSupport.firePropertyChange("dataStamp", oldValue, value);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String value) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = value;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, value);
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto value) {
		Produto oldValue = this.produto;
		this.produto = value;
		changeSupport.firePropertyChange("produto", oldValue, value);
	}

	@Override
	public int hashCode() {
		// Built from the class name and the id only, matching equals; records with no id all share
		// the same hash.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idConsumoAgua);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof ConsumoAgua)) {
			return false;
		}
		final ConsumoAgua castedObj = (ConsumoAgua) o;
		// A record without an id equals nothing but itself, since the identity check above runs
		// first.
		if (idConsumoAgua == null || castedObj.getIdConsumoAgua() == null) {
			return false;
		}
		return idConsumoAgua.equals(castedObj.getIdConsumoAgua());
	}

	@Override
	public String toString() {
		// Produto is left out of this text.
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("idConsumoAgua: ");
		buffer.append(idConsumoAgua);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
