/*
 * Holds one grid cell, addressed by a row and a column number, that belongs to a
 * RegiaoCouroDetalhe, along with an audit user and a timestamp. Each setter saves the previous
 * value, stores the new one and only then fires a PropertyChangeEvent named after the field
 * through the shared changeSupport, so a listener always sees the already-updated bean. Identity
 * for equals and hashCode rests on idQuadranteZonaCouro alone, so an instance has value equality
 * only once that id is assigned.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class QuadranteZonaCouro implements Serializable {

	private java.lang.Integer idQuadranteZonaCouro;

	private java.lang.Integer nrLinha;

	private java.lang.Integer nrColuna;

	private java.util.Date dataStamp;

	private java.lang.String usuarioStamp;

	private com.belrifen.antara.industrial.qualidade.domain.RegiaoCouroDetalhe regiaoCouroDetalhe;

	/**
	 * The event source is this bean; PropertyChangeSupport fires nothing when the old and new
	 * values are equal and non-null, so setting a field to an equal value notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public java.lang.Integer getIdQuadranteZonaCouro() {
		return this.idQuadranteZonaCouro;
	}

	public void setIdQuadranteZonaCouro(java.lang.Integer idQuadranteZonaCouro) {
		java.lang.Integer oldValue = this.idQuadranteZonaCouro;
		this.idQuadranteZonaCouro = idQuadranteZonaCouro;
		changeSupport.firePropertyChange("idQuadranteZonaCouro", oldValue, idQuadranteZonaCouro);
	}

	public java.lang.Integer getNrLinha() {
		return this.nrLinha;
	}

	public void setNrLinha(java.lang.Integer nrLinha) {
		java.lang.Integer oldValue = this.nrLinha;
		this.nrLinha = nrLinha;
		changeSupport.firePropertyChange("nrLinha", oldValue, nrLinha);
	}

	public java.lang.Integer getNrColuna() {
		return this.nrColuna;
	}

	public void setNrColuna(java.lang.Integer nrColuna) {
		java.lang.Integer oldValue = this.nrColuna;
		this.nrColuna = nrColuna;
		changeSupport.firePropertyChange("nrColuna", oldValue, nrColuna);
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

	public com.belrifen.antara.industrial.qualidade.domain.RegiaoCouroDetalhe getRegiaoCouroDetalhe() {
		return this.regiaoCouroDetalhe;
	}

	/**
	 * The capitalised parameter is the new value. Only the cell's side of the link is set here;
	 * the region detail's quadrantesZonasCouros list is left as it was.
	 */
	public void setRegiaoCouroDetalhe(com.belrifen.antara.industrial.qualidade.domain.RegiaoCouroDetalhe RegiaoCouroDetalhe) {
		com.belrifen.antara.industrial.qualidade.domain.RegiaoCouroDetalhe oldValue = this.regiaoCouroDetalhe;
		this.regiaoCouroDetalhe = RegiaoCouroDetalhe;
		changeSupport.firePropertyChange("regiaoCouroDetalhe", oldValue, RegiaoCouroDetalhe);
	}

	/**
	 * Builds a row#column label: row 3 and column 7 give "3#7". Both numbers must be set, because
	 * a null in either throws NullPointerException.
	 */
	public java.lang.String getName() {
		return getNrLinha().toString() + "#" + getNrColuna().toString();
	}

	/**
	 * Uses the class name and the same id that equals compares, which keeps the two consistent for
	 * instances that have an id.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idQuadranteZonaCouro);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof com.belrifen.antara.industrial.qualidade.domain.QuadranteZonaCouro)) {
			return false;
		}
		com.belrifen.antara.industrial.qualidade.domain.QuadranteZonaCouro castedObj = (com.belrifen.antara.industrial.qualidade.domain.QuadranteZonaCouro) o;
		// Two instances with null ids are unequal even when every other field matches. Before an
		// id is assigned, an instance equals only itself, through the reference check above.
		if (idQuadranteZonaCouro != null && castedObj.getIdQuadranteZonaCouro() != null) {
			return idQuadranteZonaCouro.equals(castedObj.getIdQuadranteZonaCouro());
		} else {
			return false;
		}
	}

	/**
	 * Leaves out regiaoCouroDetalhe, so printing a cell never calls toString on its region detail.
	 */
	public java.lang.String toString() {
		java.lang.StringBuffer buffer = new java.lang.StringBuffer();
		buffer.append("[QuadranteZonaCouro:");
		buffer.append(" idQuadranteZonaCouro: ");
		buffer.append(idQuadranteZonaCouro);
		buffer.append(" nrLinha: ");
		buffer.append(nrLinha);
		buffer.append(" nrColuna: ");
		buffer.append(nrColuna);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
