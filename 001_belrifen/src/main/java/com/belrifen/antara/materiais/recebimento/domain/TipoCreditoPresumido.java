/*
 * A serializable bean for an id, a name, a reference to another instance of the same type and a
 * user/date stamp, with a change event fired by each setter after the field is stored. The
 * self-reference lets instances be linked to a parent of the same type. The id and name fields
 * carry LookupFilter and LookupProperty annotations with length limits of 10 and 100, which this
 * class itself never reads. equals and hashCode use only the id, and toFormattedString builds
 * display text from the id and name.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoCreditoPresumido implements Serializable {

	private Date dataStamp;
	@LookupFilter(maxLenght = 10)
	private Integer idTipoCreditoPresumido;
	@LookupProperty(maxLenght = 100)
	private String nmTipoCreditoPresumido;
	/**
	 * Parent of the same type; null when there is none, and the setter accepts any instance
	 * without checks.
	 */
	private TipoCreditoPresumido tipoCreditoPresumidoSuperior;
	private String usuarioStamp;
	/**
	 * Shared event dispatcher created in the constructor and used by every setter.
	 */
	private PropertyChangeSupport changeSupport;

	public TipoCreditoPresumido() {
		changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getIdTipoCreditoPresumido() {
		return idTipoCreditoPresumido;
	}

	public void setIdTipoCreditoPresumido(
			Integer idTipoCreditoPresumido) {
		Integer oldValue = this.idTipoCreditoPresumido;
		this.idTipoCreditoPresumido = idTipoCreditoPresumido;
		changeSupport.firePropertyChange("idTipoCreditoPresumido", oldValue,
				idTipoCreditoPresumido);
	}

	public String getNmTipoCreditoPresumido() {
		return nmTipoCreditoPresumido;
	}

	public void setNmTipoCreditoPresumido(
			String nmTipoCreditoPresumido) {
		String oldValue = this.nmTipoCreditoPresumido;
		this.nmTipoCreditoPresumido = nmTipoCreditoPresumido;
		changeSupport.firePropertyChange("nmTipoCreditoPresumido", oldValue,
				nmTipoCreditoPresumido);
	}

	public TipoCreditoPresumido getTipoCreditoPresumidoSuperior() {
		return tipoCreditoPresumidoSuperior;
	}

	/**
	 * The parameter name differs from the field, but the value stored and reported as the new
	 * value is the parameter itself.
	 */
	public void setTipoCreditoPresumidoSuperior(
			TipoCreditoPresumido localizacaoOrigem) {
		TipoCreditoPresumido oldValue = tipoCreditoPresumidoSuperior;
		tipoCreditoPresumidoSuperior = localizacaoOrigem;
		changeSupport.firePropertyChange("tipoCreditoPresumidoSuperior", oldValue,
				localizacaoOrigem);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof TipoCreditoPresumido))
			return false;
		TipoCreditoPresumido castedObj = (TipoCreditoPresumido) o;
		// Ids are read through the getters, so a subclass overriding getIdTipoCreditoPresumido
		// changes what is compared; either id being null gives false.
		if ((this.getIdTipoCreditoPresumido() != null)
				&& (castedObj.getIdTipoCreditoPresumido() != null)) {
			return this.getIdTipoCreditoPresumido().equals(
					castedObj.getIdTipoCreditoPresumido());
		} else {
			return false;
		}
	}

	/**
	 * The parent reference is left out, so printing a bean does not print its chain of parents.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TipoCreditoPresumido:");
		buffer.append(" idTipoCreditoPresumido: ");
		buffer.append(this.idTipoCreditoPresumido);
		buffer.append(" nmTipoCreditoPresumido: ");
		buffer.append(this.nmTipoCreditoPresumido);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Depends on the id only, matching the field used by equals.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				idTipoCreditoPresumido);
	}

	/**
	 * Gives an empty string when there is no id; otherwise joins the id and the name with a dash,
	 * so id 7 with name ABC gives 7 - ABC.
	 */
	public String toFormattedString() {
		return getIdTipoCreditoPresumido() == null ? "" : getIdTipoCreditoPresumido()
				.toString().concat(" - ").concat(getNmTipoCreditoPresumido());
	}
}
