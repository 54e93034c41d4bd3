/*
 * Stores a group id and a reference to the GrupoTipoOrdemProducao it belongs to, and fires a
 * PropertyChangeEvent from each setter. The two setters run independently, so nothing here keeps
 * the stored id equal to the referenced group's own id.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Implementacao default para a extension da entidade GrupoTipoOrdemProducao.
 */
public class GrupoTipoOrdemProducaoExtensionDefault implements GrupoTipoOrdemProducaoExtension {

	//
	// Atributos (Attributes)
	//
	private Integer idGrupoTipoOrdemProducao;

	//
	// Referencias (Associations)
	//

	private GrupoTipoOrdemProducao grupoTipoOrdemProducao;

	/**
	 * Protected so that subclasses adding attributes can fire their own events through the same
	 * listener list.
	 */
	protected PropertyChangeSupport changeSupport;

	public GrupoTipoOrdemProducaoExtensionDefault(){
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

	public GrupoTipoOrdemProducao getGrupoTipoOrdemProducao() {
		return this.grupoTipoOrdemProducao;
	}
	/**
	 * Doesn't call the group's setExtension, so linking the two in both directions takes a
	 * separate call.
	 */
	public void setGrupoTipoOrdemProducao(GrupoTipoOrdemProducao grupoTipoOrdemProducao) {
		GrupoTipoOrdemProducao oldValue = this.grupoTipoOrdemProducao;
		this.grupoTipoOrdemProducao = grupoTipoOrdemProducao;
		changeSupport.firePropertyChange("grupoTipoOrdemProducao",oldValue,grupoTipoOrdemProducao);
	}
}
