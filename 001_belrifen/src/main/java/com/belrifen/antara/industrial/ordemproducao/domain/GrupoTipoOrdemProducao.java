/*
 * Serializable bean with an id, a code, a name and audit stamps, plus an optional
 * GrupoTipoOrdemProducaoExtension. Setters for the five plain fields fire PropertyChangeEvents
 * through one shared PropertyChangeSupport, but the extension setter does not. The code and name
 * getters carry AnnotatedTableColumn marks with positions 0 and 1 and message keys, and
 * toFormattedString and toString render the fields as text. No equals or hashCode is defined, so
 * equality is object identity.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoTipoOrdemProducao implements Serializable {

	private Integer idGrupoTipoOrdemProducao;

	@LookupFilter(maxLenght=10)
	private String cdGrupoTipoOrdemProducao;

	@LookupProperty(maxLenght=60)
	private String nmGrupoTipoOrdemProducao;

	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * The extension interface declares no methods, so concrete types such as
	 * GrupoTipoOrdemProducaoExtensionDefault hold its data.
	 */
	private GrupoTipoOrdemProducaoExtension extension;

	private PropertyChangeSupport changeSupport;

	public GrupoTipoOrdemProducao(){
		this.changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public Integer getIdGrupoTipoOrdemProducao() {
		return idGrupoTipoOrdemProducao;
	}
	public void setIdGrupoTipoOrdemProducao(Integer idGrupoTipoOrdemProducao) {
		Integer oldValue = this.idGrupoTipoOrdemProducao;
		this.idGrupoTipoOrdemProducao = idGrupoTipoOrdemProducao;
		changeSupport.firePropertyChange("idGrupoTipoOrdemProducao",oldValue,idGrupoTipoOrdemProducao);
	}

	@AnnotatedTableColumn(column=0, columnNameKey="CODIGO")
	public String getCdGrupoTipoOrdemProducao() {
		return cdGrupoTipoOrdemProducao;
	}
	public void setCdGrupoTipoOrdemProducao(String cdGrupoTipoOrdemProducao) {
		String oldValue = this.cdGrupoTipoOrdemProducao;
		this.cdGrupoTipoOrdemProducao = cdGrupoTipoOrdemProducao;
		changeSupport.firePropertyChange("cdGrupoTipoOrdemProducao",oldValue,cdGrupoTipoOrdemProducao);
	}

	@AnnotatedTableColumn(column=1, columnNameKey="DESCRICAO")
	public String getNmGrupoTipoOrdemProducao() {
		return nmGrupoTipoOrdemProducao;
	}
	public void setNmGrupoTipoOrdemProducao(String nmGrupoTipoOrdemProducao) {
		String oldValue = this.nmGrupoTipoOrdemProducao;
		this.nmGrupoTipoOrdemProducao = nmGrupoTipoOrdemProducao;
		changeSupport.firePropertyChange("nmGrupoTipoOrdemProducao",oldValue,nmGrupoTipoOrdemProducao);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}

	public GrupoTipoOrdemProducaoExtension getExtension() {
		return extension;
	}
	/**
	 * Assigns without firing a property event, so bound listeners aren't told when the extension
	 * changes. Any link from the extension back to this group is left to the caller.
	 */
	public void setExtension(GrupoTipoOrdemProducaoExtension extension) {
		this.extension = extension;
	}

	/**
	 * Concatenation prints an unset part as "null": code "OP1" with no name gives "OP1 - null".
	 */
	public String toFormattedString() {
		return this.cdGrupoTipoOrdemProducao + " - " + this.nmGrupoTipoOrdemProducao;
	}

	/**
	 * Leaves out the stamps and the extension.
	 */
	@Override
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("[GrupoTipoOrdemProducao:");
		buffer.append(" idGrupoTipoOrdemProducao: ");
		buffer.append(idGrupoTipoOrdemProducao);
		buffer.append(", cdGrupoTipoOrdemProducao: ");
		buffer.append(cdGrupoTipoOrdemProducao);
		buffer.append(", nmGrupoTipoOrdemProducao: ");
		buffer.append(nmGrupoTipoOrdemProducao);
		buffer.append("]");
		return buffer.toString();
	}

}
