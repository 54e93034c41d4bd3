/*
 * Describes one numbered region inside a ZonaCouroDetalhe, tied to a RegiaoZonaCouro, painted with
 * an RGB colour, and holding the list of QuadranteZonaCouro cells that make up its area. The
 * colour is stored as three separate Integer channels, and setColor and getColor convert between
 * them and a java.awt.Color. Each setter updates its field before firing a bound
 * PropertyChangeEvent through changeSupport. Equals and hashCode depend only on
 * idRegiaoCouroDetalhe.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class RegiaoCouroDetalhe implements Serializable {

	private java.lang.Integer idRegiaoCouroDetalhe;

	private com.belrifen.antara.industrial.qualidade.domain.ZonaCouroDetalhe zonaCouroDetalhe;

	private com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouro regiaoZonaCouro;

	private java.lang.Integer sequencia;

	/**
	 * Red channel. Together with g and b it is written by setColor and read by getColor, which
	 * needs all three set and within 0 to 255.
	 */
	private java.lang.Integer r;

	private java.lang.Integer g;

	private java.lang.Integer b;

	private java.util.Date dataStamp;

	private java.lang.String usuarioStamp;

	/**
	 * Each cell in this list points back here through its own regiaoCouroDetalhe; nothing in this
	 * class keeps the two sides in step.
	 */
	private java.util.List<com.belrifen.antara.industrial.qualidade.domain.QuadranteZonaCouro> quadrantesZonasCouros;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public java.lang.Integer getIdRegiaoCouroDetalhe() {
		return this.idRegiaoCouroDetalhe;
	}

	public void setIdRegiaoCouroDetalhe(java.lang.Integer idRegiaoCouroDetalhe) {
		java.lang.Integer oldValue = this.idRegiaoCouroDetalhe;
		this.idRegiaoCouroDetalhe = idRegiaoCouroDetalhe;
		changeSupport.firePropertyChange("idRegiaoCouroDetalhe", oldValue, idRegiaoCouroDetalhe);
	}

	public java.lang.Integer getR() {
		return r;
	}

	public void setR(java.lang.Integer r) {
		java.lang.Object oldValue = this.r;
		this.r = r;
		changeSupport.firePropertyChange("r", oldValue, r);
	}

	public java.lang.Integer getG() {
		return g;
	}

	public void setG(java.lang.Integer g) {
		java.lang.Object oldValue = this.g;
		this.g = g;
		changeSupport.firePropertyChange("g", oldValue, g);
	}

	public java.lang.Integer getB() {
		return b;
	}

	public void setB(java.lang.Integer b) {
		java.lang.Object oldValue = this.b;
		this.b = b;
		changeSupport.firePropertyChange("b", oldValue, b);
	}

	/**
	 * Fires up to three separate events, for r, then g, then b, so a listener reacting to r still
	 * sees the old g and b. For example, Color(200, 10, 0) leaves r=200, g=10 and b=0.
	 */
	public void setColor(java.awt.Color color) {
		setR(color.getRed());
		setG(color.getGreen());
		setB(color.getBlue());
	}

	/**
	 * Unboxes each channel, so a null channel throws NullPointerException. The Color constructor
	 * throws IllegalArgumentException for any value outside 0 to 255.
	 */
	public java.awt.Color getColor() {
		return new java.awt.Color(r, g, b);
	}

	public java.lang.Integer getSequencia() {
		return this.sequencia;
	}

	public void setSequencia(java.lang.Integer sequencia) {
		java.lang.Object oldValue = this.sequencia;
		this.sequencia = sequencia;
		changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
	}

	public com.belrifen.antara.industrial.qualidade.domain.ZonaCouroDetalhe getZonaCouroDetalhe() {
		return this.zonaCouroDetalhe;
	}

	public void setZonaCouroDetalhe(com.belrifen.antara.industrial.qualidade.domain.ZonaCouroDetalhe zonaCouroDetalhe) {
		com.belrifen.antara.industrial.qualidade.domain.ZonaCouroDetalhe oldValue = this.zonaCouroDetalhe;
		this.zonaCouroDetalhe = zonaCouroDetalhe;
		changeSupport.firePropertyChange("zonaCouroDetalhe", oldValue, zonaCouroDetalhe);
	}

	public com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouro getRegiaoZonaCouro() {
		return this.regiaoZonaCouro;
	}

	public void setRegiaoZonaCouro(com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouro regiaoZonaCouro) {
		com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouro oldValue = this.regiaoZonaCouro;
		this.regiaoZonaCouro = regiaoZonaCouro;
		changeSupport.firePropertyChange("regiaoZonaCouro", oldValue, regiaoZonaCouro);
	}

	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public java.lang.String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		java.lang.String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public java.util.List<com.belrifen.antara.industrial.qualidade.domain.QuadranteZonaCouro> getQuadrantesZonasCouros() {
		return this.quadrantesZonasCouros;
	}

	/**
	 * Stores the caller's list reference itself. Adding or removing elements later fires no event,
	 * and replacing the list with an equal one (same elements in the same order) fires none
	 * either.
	 */
	public void setQuadrantesZonasCouros(java.util.List<com.belrifen.antara.industrial.qualidade.domain.QuadranteZonaCouro> quadrantesZonasCouros) {
		java.util.List<com.belrifen.antara.industrial.qualidade.domain.QuadranteZonaCouro> oldValue = this.quadrantesZonasCouros;
		this.quadrantesZonasCouros = quadrantesZonasCouros;
		changeSupport.firePropertyChange("quadrantesZonasCouros", oldValue, quadrantesZonasCouros);
	}

	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idRegiaoCouroDetalhe);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof com.belrifen.antara.industrial.qualidade.domain.RegiaoCouroDetalhe)) {
			return false;
		}
		com.belrifen.antara.industrial.qualidade.domain.RegiaoCouroDetalhe castedObj = (com.belrifen.antara.industrial.qualidade.domain.RegiaoCouroDetalhe) o;
		// Saved instances compare by id. Unsaved instances with null ids never equal one another,
		// only themselves.
		if (idRegiaoCouroDetalhe != null && castedObj.getIdRegiaoCouroDetalhe() != null) {
			return idRegiaoCouroDetalhe.equals(castedObj.getIdRegiaoCouroDetalhe());
		} else {
			return false;
		}
	}

	/**
	 * The rgb part joins the channels with dashes, for example "200-10-0", or "null-null-null"
	 * before a colour is set. The zone, the region and the cell list are not printed.
	 */
	public java.lang.String toString() {
		java.lang.StringBuffer buffer = new java.lang.StringBuffer();
		buffer.append("[RegiaoCouroDetalhe:");
		buffer.append(" idRegiaoCouroDetalhe: ");
		buffer.append(idRegiaoCouroDetalhe);
		buffer.append(" sequencia: ");
		buffer.append(sequencia);
		buffer.append(" rgb: ");
		buffer.append(r + "-" + g + "-" + b);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
