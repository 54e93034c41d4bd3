/*
 * Represents a sales zone as a serializable bean with an id, a name, situation and zone-type
 * codes, and an audit stamp made of a date and a user. Each setter saves the old value and fires a
 * property change through the shared support object, so registered listeners see edits made
 * through setters. Identity rests only on idZonaVenda. equals treats two zones as equal only when
 * both ids are set and equal, and hashCode is derived from the class name and that id. toString
 * lists every data field.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ZonaVenda implements Serializable {

	/**
	 * Uses this zone as the event source. It is declared before the data fields and is shared by
	 * all setters and both listener methods.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	@LookupFilter(maxLenght = 5)
	private Integer idZonaVenda;

	@LookupProperty(maxLenght = 30)
	private String nmZonaVenda;

	private String dmSituacao;

	private Date dataStamp;

	private String usuarioStamp;

	private String dmTipoZona;

	public ZonaVenda() {
	}

	public Integer getIdZonaVenda() {
		return idZonaVenda;
	}

	public void setIdZonaVenda(Integer idZonaVenda) {
		// Equal old and new values that are non-null produce no event, so repeating a setter call
		// with the same id stays silent.
		Object oldValue = this.idZonaVenda;
		this.idZonaVenda = idZonaVenda;
		changeSupport.firePropertyChange("idZonaVenda", oldValue,
				idZonaVenda);
	}

	public String getNmZonaVenda() {
		return nmZonaVenda;
	}

	public void setNmZonaVenda(String nmZonaVenda) {
		Object oldValue = this.nmZonaVenda;
		this.nmZonaVenda = nmZonaVenda;
		changeSupport.firePropertyChange("nmZonaVenda", oldValue,
				nmZonaVenda);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue,
				dmSituacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	public String getDmTipoZona() {
		return dmTipoZona;
	}

	public void setDmTipoZona(String dmTipoZona) {
		Object oldValue = this.dmTipoZona;
		this.dmTipoZona = dmTipoZona;
		changeSupport.firePropertyChange("dmTipoZona", oldValue, dmTipoZona);
	}

	/**
	 * Compares two objects based on the objects idZonaVenda. Note: to use this
	 * method properly, make sure you've implemented #hashCode properly.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof ZonaVenda)) {
			return false;
		}
		ZonaVenda castedObj = (ZonaVenda) o;
		// A zone with a null id, such as an unsaved one, is never equal to another instance, even
		// if every other field matches. It passes only the identity check above, so a set holds
		// each unsaved zone as a separate entry.
		if (idZonaVenda == null || castedObj.getIdZonaVenda() == null) {
			return false;
		} else {
			return (this.idZonaVenda.equals(castedObj.getIdZonaVenda()));
		}
	}

	/**
	 * Returns an hashcode based on the objects idZonaVenda. Note: to use this
	 * method properly, make sure you've implemented #equals properly.
	 */
	@Override
	public int hashCode() {
		// Equal zones always share the same class name and the same non-null id, so the inputs
		// passed here match for any pair that equals accepts.
		return BeanUtils.calculateHashcode(getClass().getName(), idZonaVenda);
	}

	@Override
	public String toString() {
		// Produces text such as "[ZonaVenda: idZonaVenda: 7 nmZonaVenda: Norte ...]", and any null
		// field prints as "null".
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ZonaVenda:");
		buffer.append(" idZonaVenda: ").append(idZonaVenda);
		buffer.append(" nmZonaVenda: ").append(nmZonaVenda);
		buffer.append(" dmTipoZona: ").append(dmTipoZona);
		buffer.append(" dmSituacao: ").append(dmSituacao);
		buffer.append(" dataStamp: ").append(dataStamp);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
