/*
 * Models a coded, named region owned by an Empresa and grouped under a GrupoRegiaoZona, with a
 * situation code, a TipoRegiaoZonaCouro and a list of RegiaoZonaCouroDefeito entries that link it
 * to defects. Each setter updates its field and then fires a bound PropertyChangeEvent through
 * changeSupport. Two helpers, toFormattedString and getTxEmpresa, build display text. Equals and
 * hashCode use only idRegiaoZonaCouro.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class RegiaoZonaCouro implements Serializable {

	private java.lang.Integer idRegiaoZonaCouro;

	private com.belrifen.antara.geral.domain.Empresa empresa;

	private com.belrifen.antara.industrial.qualidade.domain.GrupoRegiaoZona grupoRegiaoZona;

	/**
	 * The code carries the LookupFilter annotation and the name the LookupProperty annotation,
	 * each with its own maxLenght. toFormattedString shows the two together.
	 */
	@com.belrifen.util.annotation.LookupFilter(maxLenght = 10)
	private java.lang.Integer cdRegiaoZonaCouro;

	@com.belrifen.util.annotation.LookupProperty(maxLenght = 20)
	private java.lang.String nmRegiaoZonaCouro;

	/**
	 * A plain string; this class neither checks nor restricts its values.
	 */
	private java.lang.String dmSituacao;

	private com.belrifen.antara.enums.TipoRegiaoZonaCouro tipoRegiaoZonaCouro;

	private java.lang.String usuarioStamp;

	private java.util.Date dataStamp;

	/**
	 * Each entry points back through its own regiaoZonaCouro; setting this list does not update
	 * those back-references.
	 */
	private java.util.List<com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouroDefeito> regioesZonasCourosDefeitos;

	/**
	 * The event source is this bean; re-setting a field to an equal non-null value notifies no
	 * listener.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public java.lang.Integer getIdRegiaoZonaCouro() {
		return this.idRegiaoZonaCouro;
	}

	public void setIdRegiaoZonaCouro(java.lang.Integer idRegiaoZonaCouro) {
		java.lang.Object oldValue = this.idRegiaoZonaCouro;
		this.idRegiaoZonaCouro = idRegiaoZonaCouro;
		changeSupport.firePropertyChange("idRegiaoZonaCouro", oldValue, idRegiaoZonaCouro);
	}

	public com.belrifen.antara.geral.domain.Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(com.belrifen.antara.geral.domain.Empresa empresa) {
		java.lang.Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public com.belrifen.antara.industrial.qualidade.domain.GrupoRegiaoZona getGrupoRegiaoZona() {
		return this.grupoRegiaoZona;
	}

	public void setGrupoRegiaoZona(com.belrifen.antara.industrial.qualidade.domain.GrupoRegiaoZona grupoRegiaoZona) {
		java.lang.Object oldValue = this.grupoRegiaoZona;
		this.grupoRegiaoZona = grupoRegiaoZona;
		changeSupport.firePropertyChange("grupoRegiaoZona", oldValue, grupoRegiaoZona);
	}

	public java.lang.Integer getCdRegiaoZonaCouro() {
		return this.cdRegiaoZonaCouro;
	}

	public void setCdRegiaoZonaCouro(java.lang.Integer cdRegiaoZonaCouro) {
		java.lang.Object oldValue = this.cdRegiaoZonaCouro;
		this.cdRegiaoZonaCouro = cdRegiaoZonaCouro;
		changeSupport.firePropertyChange("cdRegiaoZonaCouro", oldValue, cdRegiaoZonaCouro);
	}

	public java.lang.String getNmRegiaoZonaCouro() {
		return this.nmRegiaoZonaCouro;
	}

	public void setNmRegiaoZonaCouro(java.lang.String nmRegiaoZonaCouro) {
		java.lang.String oldValue = this.nmRegiaoZonaCouro;
		this.nmRegiaoZonaCouro = nmRegiaoZonaCouro;
		changeSupport.firePropertyChange("nmRegiaoZonaCouro", oldValue, nmRegiaoZonaCouro);
	}

	public java.lang.String getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(java.lang.String dmSituacao) {
		java.lang.String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public java.util.List<com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouroDefeito> getRegioesZonasCourosDefeitos() {
		return this.regioesZonasCourosDefeitos;
	}

	/**
	 * Keeps the given list reference, so later changes to its elements fire no event.
	 */
	public void setRegioesZonasCourosDefeitos(java.util.List<com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouroDefeito> regioesZonasCourosDefeitos) {
		java.util.List<com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouroDefeito> oldValue = this.regioesZonasCourosDefeitos;
		this.regioesZonasCourosDefeitos = regioesZonasCourosDefeitos;
		changeSupport.firePropertyChange("regioesZonasCourosDefeitos", oldValue, regioesZonasCourosDefeitos);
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
	 * Uses the same id that equals compares, which keeps the two consistent for saved instances.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idRegiaoZonaCouro);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouro)) {
			return false;
		}
		com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouro castedObj = (com.belrifen.antara.industrial.qualidade.domain.RegiaoZonaCouro) o;
		// Both ids must be non-null to compare; an unsaved instance equals nothing but itself.
		if (idRegiaoZonaCouro != null && castedObj.getIdRegiaoZonaCouro() != null) {
			return idRegiaoZonaCouro.equals(castedObj.getIdRegiaoZonaCouro());
		} else {
			return false;
		}
	}

	/**
	 * Prints the id, code, name, situation and stamps only. The empresa, the group, the type and
	 * the defect list are left out, so their own toString is never invoked.
	 */
	public java.lang.String toString() {
		java.lang.StringBuffer buffer = new java.lang.StringBuffer();
		buffer.append("[RegiaoZonaCouro:");
		buffer.append(" idRegiaoZonaCouro:");
		buffer.append(idRegiaoZonaCouro);
		buffer.append(" cdRegiaoZonaCouro: ");
		buffer.append(cdRegiaoZonaCouro);
		buffer.append(" nmRegiaoZonaCouro: ");
		buffer.append(nmRegiaoZonaCouro);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Returns an empty string when no Empresa is set, otherwise what Empresa.toFormattedString
	 * gives, so a missing company shows as blank text.
	 */
	public String getTxEmpresa() {
		return this.getEmpresa() == null ? "" : this.getEmpresa().toFormattedString();
	}

	public com.belrifen.antara.enums.TipoRegiaoZonaCouro getTipoRegiaoZonaCouro() {
		return this.tipoRegiaoZonaCouro;
	}

	/**
	 * The type appears in neither toString nor equals; changing it only notifies listeners.
	 */
	public void setTipoRegiaoZonaCouro(com.belrifen.antara.enums.TipoRegiaoZonaCouro tipoRegiaoZonaCouro) {
		java.lang.Object oldValue = this.tipoRegiaoZonaCouro;
		this.tipoRegiaoZonaCouro = tipoRegiaoZonaCouro;
		changeSupport.firePropertyChange("tipoRegiaoZonaCouro", oldValue, tipoRegiaoZonaCouro);
	}

	/**
	 * Joins the code and the name with " - ": 12 and "Flank" give "12 - Flank". String
	 * concatenation prints unset parts as "null", so an empty bean gives "null - null".
	 */
	public String toFormattedString() {
		return this.getCdRegiaoZonaCouro() + " - " + this.getNmRegiaoZonaCouro();
	}


}
