/*
 * Joins a RegiaoZonaCouro to a DetalheCaracteristica held as its defect, with an audit user and a
 * timestamp; the region's regioesZonasCourosDefeitos list holds these entries. Each setter updates
 * its field and then fires a bound PropertyChangeEvent through changeSupport. Identity for equals
 * and hashCode comes from idRegiaoZonaCouroDefeito only.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class RegiaoZonaCouroDefeito implements Serializable {

	private java.lang.Integer idRegiaoZonaCouroDefeito;

	/**
	 * Back-reference to the owning region. It has to be set to match the region's list, because
	 * neither side updates the other.
	 */
	private com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouro regiaoZonaCouro;

	/**
	 * The defect is typed as a DetalheCaracteristica from the stock package.
	 */
	private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica defeito;

	private java.lang.String usuarioStamp;

	private java.util.Date dataStamp;


	/**
	 * Listeners added through addPropertyChangeListener get an event after each setter stores its
	 * value. Equal non-null old and new values fire nothing.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public java.lang.Integer getIdRegiaoZonaCouroDefeito() {
		return this.idRegiaoZonaCouroDefeito;
	}

	public void setIdRegiaoZonaCouroDefeito(java.lang.Integer idRegiaoZonaCouroDefeito) {
		java.lang.Object oldValue = this.idRegiaoZonaCouroDefeito;
		this.idRegiaoZonaCouroDefeito = idRegiaoZonaCouroDefeito;
		changeSupport.firePropertyChange("idRegiaoZonaCouroDefeito", oldValue, idRegiaoZonaCouroDefeito);
	}

	public com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouro getRegiaoZonaCouro() {
		return this.regiaoZonaCouro;
	}

	public void setRegiaoZonaCouro(com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouro regiaoZonaCouro) {
		java.lang.Object oldValue = this.regiaoZonaCouro;
		this.regiaoZonaCouro = regiaoZonaCouro;
		changeSupport.firePropertyChange("regiaoZonaCouro", oldValue, regiaoZonaCouro);
	}

	public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getDefeito() {
		return this.defeito;
	}

	public void setDefeito(com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica defeito) {
		java.lang.Object oldValue = this.defeito;
		this.defeito = defeito;
		changeSupport.firePropertyChange("defeito", oldValue, defeito);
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

	/**
	 * Depends only on the id, so the hash stays consistent with equals for saved entries.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idRegiaoZonaCouroDefeito);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouroDefeito)) {
			return false;
		}
		com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouroDefeito castedObj = (com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouroDefeito) o;
		// An entry without an id equals only itself, so two new links to the same region and
		// defect remain distinct, for example in a Set.
		if (idRegiaoZonaCouroDefeito != null && castedObj.getIdRegiaoZonaCouroDefeito() != null) {
			return idRegiaoZonaCouroDefeito.equals(castedObj.getIdRegiaoZonaCouroDefeito());
		} else {
			return false;
		}
	}

	/**
	 * Prints only the id and the stamps. The region and the defect are left out, so toString never
	 * reaches into either association.
	 */
	public java.lang.String toString() {
		java.lang.StringBuffer buffer = new java.lang.StringBuffer();
		buffer.append("[RegiaoZonaCouroDefeito:");
		buffer.append(" idRegiaoZonaCouroDefeito:");
		buffer.append(idRegiaoZonaCouroDefeito);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
