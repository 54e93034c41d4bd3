/*
 * Models a region/zone group identified by a short code and a description, with an active/inactive
 * status and audit stamps. It owns a PropertyChangeSupport created in the constructor. Each setter
 * records the old value, assigns the new one and fires a change event under the property's name.
 * toFormattedString joins the code and the description for display.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class GrupoRegiaoZona implements Serializable {

	private Integer idGrupoRegiaoZona;
	@LookupFilter(maxLenght = 3)
	private String codigo;
	@LookupProperty(maxLenght = 50)
	private String descricao;
	private AtivoInativo situacao;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Package-private and set once in the constructor; every setter relies on it being non-null.
	 */
	PropertyChangeSupport changeSupport;

	public GrupoRegiaoZona() {
		changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdGrupoRegiaoZona() {
		return idGrupoRegiaoZona;
	}

	public void setIdGrupoRegiaoZona(Integer idGrupoRegiaoZona) {
		Object oldValue = this.idGrupoRegiaoZona;
		this.idGrupoRegiaoZona = idGrupoRegiaoZona;
		changeSupport.firePropertyChange("idGrupoRegiaoZona", oldValue, idGrupoRegiaoZona);
	}

	public String getCodigo() {
		return codigo;
	}

	/**
	 * Equal non-null old and new codes fire no event, because PropertyChangeSupport drops such
	 * changes.
	 */
	public void setCodigo(String codigo) {
		Object oldValue = this.codigo;
		this.codigo = codigo;
		changeSupport.firePropertyChange("codigo", oldValue, codigo);
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		Object oldValue = this.descricao;
		this.descricao = descricao;
		changeSupport.firePropertyChange("descricao", oldValue, descricao);
	}

	public AtivoInativo getSituacao() {
		return situacao;
	}

	/**
	 * The status is an AtivoInativo value; null is accepted and fired like any other value.
	 */
	public void setSituacao(AtivoInativo situacao) {
		Object oldValue = this.situacao;
		this.situacao = situacao;
		changeSupport.firePropertyChange("situacao", oldValue, situacao);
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

	public String toFormattedString() {
		// Joins the code and the description with " - ": code "01" and description "Norte" give
		// "01 - Norte". A null part is printed as "null" by string concatenation.
		return this.codigo + " - " + this.descricao;
	}

}
