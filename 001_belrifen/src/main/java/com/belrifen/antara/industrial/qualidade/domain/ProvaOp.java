/*
 * Links a Prova to an OrdemProducao, with user and date stamps. Setters assign the field and then
 * fire a change event carrying the old and new values to listeners registered for all properties.
 * Equality and hashing rest on idProvaOp only.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ProvaOp implements Serializable {
	private Integer idProvaOp;
	/**
	 * Back-reference to the owning record; Prova.addProvaOp appends the link without setting this
	 * field.
	 */
	private Prova prova;
	private OrdemProducao ordemProducao;
	private Date dataStamp;
	private String usuarioStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdProvaOp() {
		return idProvaOp;
	}

	public void setIdProvaOp(Integer idProvaOp) {
		// Captured before assignment so listeners see the previous id.
		Object oldValue = this.idProvaOp;
		this.idProvaOp = idProvaOp;
		changeSupport.firePropertyChange("idProvaOp", oldValue, idProvaOp);
	}

	public Prova getProva() {
		return prova;
	}

	public void setProva(Prova prova) {
		Object oldValue = this.prova;
		this.prova = prova;
		changeSupport.firePropertyChange("prova", oldValue, prova);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		// Fires after the field holds the new order; setting an order equal to the current
		// non-null one fires nothing.
		changeSupport.firePropertyChange("ordemProducao", oldValue,
				ordemProducao);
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
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Two links for the same Prova and OrdemProducao are still unequal unless both carry the same
	 * non-null idProvaOp, e.g. two unsaved links with null ids compare false and both stay in a
	 * list.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof ProvaOp)) {
			return false;
		}
		ProvaOp castedObj = (ProvaOp) obj;
		if ((getIdProvaOp() == null) || (castedObj.getIdProvaOp() == null)) {
			return false;
		}
		return getIdProvaOp().equals(castedObj.getIdProvaOp());
	}

	/**
	 * Built from the class name and idProvaOp through BeanUtils, the same id equals relies on.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				idProvaOp);
	}

	/**
	 * Prints the id and stamps only; the Prova and OrdemProducao are left out.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ProvaOp [idProvaOp=");
		builder.append(idProvaOp);
		builder.append(", dataStamp=");
		builder.append(dataStamp);
		builder.append(", usuarioStamp=");
		builder.append(usuarioStamp);
		builder.append("]");
		return builder.toString();
	}

}
