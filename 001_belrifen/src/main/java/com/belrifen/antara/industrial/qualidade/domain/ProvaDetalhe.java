/*
 * Records one result line of a Prova: the owning Prova, a TipoTesteDetalhe, the result text, and
 * user and date stamps. Setters assign and then fire change events through a
 * PropertyChangeSupport; only listeners for all properties are supported here, with no per-name
 * overloads. equals and hashCode depend on idProvaDetalhe alone.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ProvaDetalhe implements Serializable {
	private Integer idProvaDetalhe;
	/**
	 * Back-reference to the owning record; Prova.addProvaDetalhe does not fill it, so whoever
	 * builds the detail sets it.
	 */
	private Prova prova;
	private TipoTesteDetalhe tipoTesteDetalhe;
	private String txResultado;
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

	public Integer getIdProvaDetalhe() {
		return idProvaDetalhe;
	}

	public void setIdProvaDetalhe(Integer idProvaDetalhe) {
		// Read before assignment so the event reports the previous id.
		Object oldValue = this.idProvaDetalhe;
		this.idProvaDetalhe = idProvaDetalhe;
		changeSupport.firePropertyChange("idProvaDetalhe", oldValue,
				idProvaDetalhe);
	}

	public Prova getProva() {
		return prova;
	}

	public void setProva(Prova prova) {
		Object oldValue = this.prova;
		this.prova = prova;
		changeSupport.firePropertyChange("prova", oldValue, prova);
	}

	public TipoTesteDetalhe getTipoTesteDetalhe() {
		return tipoTesteDetalhe;
	}

	public void setTipoTesteDetalhe(TipoTesteDetalhe tipoTesteDetalhe) {
		Object oldValue = this.tipoTesteDetalhe;
		this.tipoTesteDetalhe = tipoTesteDetalhe;
		changeSupport.firePropertyChange("tipoTesteDetalhe", oldValue,
				tipoTesteDetalhe);
	}

	public String getTxResultado() {
		return txResultado;
	}

	public void setTxResultado(String txResultado) {
		Object oldValue = this.txResultado;
		this.txResultado = txResultado;
		// An unchanged non-null text, e.g. "OK" set over "OK", fires no event; null over null
		// still fires.
		changeSupport.firePropertyChange("txResultado", oldValue, txResultado);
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
	 * Equal only with the same non-null idProvaDetalhe: details 12 and 12 are equal, while two new
	 * details with null ids differ even if their result text matches.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof ProvaDetalhe)) {
			return false;
		}
		ProvaDetalhe castedObj = (ProvaDetalhe) obj;
		if ((getIdProvaDetalhe() == null)
				|| (castedObj.getIdProvaDetalhe() == null)) {
			return false;
		}
		return getIdProvaDetalhe().equals(castedObj.getIdProvaDetalhe());
	}

	/**
	 * Hashes the class name with idProvaDetalhe through BeanUtils, the same field equals compares.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				idProvaDetalhe);
	}

	/**
	 * Leaves out prova and tipoTesteDetalhe, printing only the id, result text and stamps.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ProvaDetalhe [idProvaDetalhe=");
		builder.append(idProvaDetalhe);
		builder.append(", txResultado=");
		builder.append(txResultado);
		builder.append(", dataStamp=");
		builder.append(dataStamp);
		builder.append(", usuarioStamp=");
		builder.append(usuarioStamp);
		builder.append("]");
		return builder.toString();
	}

}
