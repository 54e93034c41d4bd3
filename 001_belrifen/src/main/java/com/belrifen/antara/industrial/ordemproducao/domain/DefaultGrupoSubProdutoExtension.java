/*
 * Holds a sub-product group extension's numeric id and its linked GrupoSubProduto, and notifies
 * registered listeners when either setter changes a value. Listeners are kept in one
 * PropertyChangeSupport that is created with the object and used by every method.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Classe de Extensão de Grupo SubPrduto
 */
public class DefaultGrupoSubProdutoExtension implements GrupoSubProdutoExtension {

	private java.lang.Integer idGrupoSubProduto;

	private GrupoSubProduto grupoSubProduto;

	/**
	 * Protected and created eagerly, so subclasses can fire their own events through it; it is
	 * never replaced.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return idGrupoSubProduto
	 */
	@Override
	public java.lang.Integer getIdGrupoSubProduto() {
		return idGrupoSubProduto;
	}

	/**
	 * @param idGrupoSubProduto
	 */
	@Override
	public void setIdGrupoSubProduto(java.lang.Integer idGrupoSubProduto) {
		Object oldValue = this.idGrupoSubProduto;
		this.idGrupoSubProduto = idGrupoSubProduto;
        // PropertyChangeSupport skips the event when old and new values are equal and non-null, so
        // re-setting the same id notifies nobody.
        this.changeSupport.firePropertyChange("idGrupoSubProduto", oldValue, idGrupoSubProduto);
	}

	/**
	 * @return GrupoSubProduto
	 */
	@Override
	public GrupoSubProduto getGrupoSubProduto() {
		return grupoSubProduto;
	}

	/**
	 * @param grupoSubProduto
	 */
	@Override
	public void setGrupoSubProduto(GrupoSubProduto grupoSubProduto) {
		Object oldValue = this.grupoSubProduto;
		this.grupoSubProduto = grupoSubProduto;
        this.changeSupport.firePropertyChange("grupoSubProduto", oldValue, grupoSubProduto);
	}
}
