/*
 * Stores a thickness characteristic detail with the minimum and maximum values allowed for it,
 * plus user and date stamps. The constructor creates the PropertyChangeSupport before any setter
 * can run. Each setter fires a change event with the old and new value so bound views stay in
 * step. Listeners are attached and removed through the two delegating methods.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class EspessuraDetalhe implements Serializable {

	private Integer idEspessuraDetalhe;
	private DetalheCaracteristica espessura;
	private Double vlMinimo;
	private Double vlMaximo;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Package-private and assigned only in the constructor. Setters dereference it, so it must
	 * exist before any of them runs.
	 */
	PropertyChangeSupport changeSupport;

	public EspessuraDetalhe() {
		changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdEspessuraDetalhe() {
		return idEspessuraDetalhe;
	}

	public void setIdEspessuraDetalhe(Integer idEspessuraDetalhe) {
		Object oldValue = this.idEspessuraDetalhe;
		this.idEspessuraDetalhe = idEspessuraDetalhe;
		changeSupport.firePropertyChange("idEspessuraDetalhe", oldValue, idEspessuraDetalhe);
	}

	public Double getVlMinimo() {
		return vlMinimo;
	}

	/**
	 * The minimum and maximum are set independently; nothing here stops vlMinimo from exceeding
	 * vlMaximo.
	 */
	public void setVlMinimo(Double vlMinimo) {
		Object oldValue = this.vlMinimo;
		this.vlMinimo = vlMinimo;
		changeSupport.firePropertyChange("vlMinimo", oldValue, vlMinimo);
	}

	public Double getVlMaximo() {
		return vlMaximo;
	}

	public void setVlMaximo(Double vlMaximo) {
		Object oldValue = this.vlMaximo;
		this.vlMaximo = vlMaximo;
		changeSupport.firePropertyChange("vlMaximo", oldValue, vlMaximo);
	}

	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	/**
	 * Changing the referenced thickness detail leaves the stored limits unchanged.
	 */
	public void setEspessura(DetalheCaracteristica espessura) {
		Object oldValue = this.espessura;
		this.espessura = espessura;
		changeSupport.firePropertyChange("espessura", oldValue, espessura);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Prints the id, the limits and the stamps, leaving out the espessura reference. Null fields
	 * appear as "null" through StringBuffer.append.
	 */
	public String toString() {
		StringBuffer out = new StringBuffer();
		out.append("[EspessuraDetalhe:");
		out.append(" idEspessuraDetalhe: ");
		out.append(this.idEspessuraDetalhe);
		out.append(" vlMinimo: ");
		out.append(this.vlMinimo);
		out.append(" vlMaximo: ");
		out.append(this.vlMaximo);
		out.append(" usuarioStamp: ");
		out.append(this.usuarioStamp);
		out.append(" dataStamp: ");
		out.append(this.dataStamp);
		out.append("]");
		return out.toString();
	}

}
