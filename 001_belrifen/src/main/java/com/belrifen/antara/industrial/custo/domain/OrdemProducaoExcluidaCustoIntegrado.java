/*
 * Records a production order id with a stamp date and user, as a bean whose setters report the old
 * and new value to listeners added through addPropertyChangeListener. The static create methods
 * build one from an ExclusaoOPsSemCustoIntegradoView. They copy only the order id and the given
 * user, leaving the record's own id and dataStamp null.
 */
package com.belrifen.antara.industrial.custo.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class OrdemProducaoExcluidaCustoIntegrado implements java.io.Serializable {
	private java.lang.Integer idOrdemProducaoExcluidaCustoIntegrado;
	private java.lang.Integer idOrdemProducao;
	private java.util.Date dataStamp;
	private java.lang.String usuarioStamp;
	/**
	 * Each instance has its own support object with itself as the event source. Following
	 * PropertyChangeSupport rules, no event fires when the old and new values are equal and
	 * non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
	/**
	 * @return the idOrdemProducaoExcluidaCustoIntegrado
	 */
	public java.lang.Integer getIdOrdemProducaoExcluidaCustoIntegrado () {
		return idOrdemProducaoExcluidaCustoIntegrado;
	}
	/**
	 * @param idOrdemProducaoExcluidaCustoIntegrado a ser atribuido
	 */
	public void setIdOrdemProducaoExcluidaCustoIntegrado (java.lang.Integer idOrdemProducaoExcluidaCustoIntegrado) {
		java.lang.Object oldValue = this.idOrdemProducaoExcluidaCustoIntegrado;
		this.idOrdemProducaoExcluidaCustoIntegrado = idOrdemProducaoExcluidaCustoIntegrado;
		// The event fires after the field is assigned, so a listener that calls the getter already
		// sees the new value.
		changeSupport.firePropertyChange("idOrdemProducaoExcluidaCustoIntegrado", oldValue, idOrdemProducaoExcluidaCustoIntegrado);
	}
	/**
	 * @return the idOrdemProducao
	 */
	public java.lang.Integer getIdOrdemProducao () {
		return idOrdemProducao;
	}
	/**
	 * @param idOrdemProducao a ser atribuido
	 */
	public void setIdOrdemProducao (java.lang.Integer idOrdemProducao) {
		java.lang.Object oldValue = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
		changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
	}
	/**
	 * @return the dataStamp
	 */
	public java.util.Date getDataStamp () {
		return dataStamp;
	}
	/**
	 * @param dataStamp a ser atribuido
	 */
	public void setDataStamp (java.util.Date dataStamp) {
		java.lang.Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	/**
	 * @return the usuarioStamp
	 */
	public java.lang.String getUsuarioStamp () {
		return usuarioStamp;
	}
	/**
	 * @param usuarioStamp a ser atribuido
	 */
	public void setUsuarioStamp (java.lang.String usuarioStamp) {
		java.lang.Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Listeners cannot be registered before the object exists, so the setter calls here notify
	 * nobody. Callers that need dataStamp or the record id must set them afterwards.
	 */
	public static OrdemProducaoExcluidaCustoIntegrado create(ExclusaoOPsSemCustoIntegradoView view, String usuarioStamp) {
		OrdemProducaoExcluidaCustoIntegrado result = new OrdemProducaoExcluidaCustoIntegrado();
		result.setIdOrdemProducao(view.getIdOrdemProducao());
		result.setUsuarioStamp(usuarioStamp);
		return result;
	}

	/**
	 * Delegates with a null user, so usuarioStamp stays null.
	 */
	public static OrdemProducaoExcluidaCustoIntegrado create(ExclusaoOPsSemCustoIntegradoView view) {
		return create(view,null);
	}

}
