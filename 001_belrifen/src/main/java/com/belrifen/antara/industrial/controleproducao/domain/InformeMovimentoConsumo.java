/*
 * Links an Informe to a MovimentoMaterialConsumo under its own id, with user and time stamps. Each
 * setter saves the old value, assigns the new one, and fires a change event through one
 * PropertyChangeSupport per instance. Listeners added with addPropertyChangeListener receive every
 * change made through the setters.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class InformeMovimentoConsumo implements Serializable {

	private Integer idInformeMovimentoConsumo;
	
	private Informe informe;
	
	private MovimentoMaterialConsumo movimentoMaterialConsumo;
	
	private String usuarioStamp;
	
	private Date dataStamp;

	/**
	 * Created with this object as the event source. PropertyChangeSupport sends no event when the
	 * old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		// The old value is read before the assignment. Reading it afterwards would make both
		// values the same, and no event would be fired.
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}

	/**
	 * @return the idInformeMovimentoConsumo
	 */
	public Integer getIdInformeMovimentoConsumo() {
		return idInformeMovimentoConsumo;
	}

	/**
	 * @param idInformeMovimentoConsumo the idInformeMovimentoConsumo to set
	 */
	public void setIdInformeMovimentoConsumo(Integer idInformeMovimentoConsumo) {
		// Setting the id fires an event like any other property.
		Object oldValue = this.idInformeMovimentoConsumo;
		this.idInformeMovimentoConsumo = idInformeMovimentoConsumo;
		changeSupport.firePropertyChange("idInformeMovimentoConsumo", oldValue, this.idInformeMovimentoConsumo);
	}

	/**
	 * @return the informe
	 */
	public Informe getInforme() {
		return informe;
	}

	/**
	 * @param informe the informe to set
	 */
	public void setInforme(Informe informe) {
		Object oldValue = this.informe;
		this.informe = informe;
		changeSupport.firePropertyChange("informe", oldValue, this.informe);
	}

	/**
	 * @return the movimentoMaterialConsumo
	 */
	public MovimentoMaterialConsumo getMovimentoMaterialConsumo() {
		return movimentoMaterialConsumo;
	}

	/**
	 * @param movimentoMaterialConsumo the movimentoMaterialConsumo to set
	 */
	public void setMovimentoMaterialConsumo(
			MovimentoMaterialConsumo movimentoMaterialConsumo) {
		Object oldValue = this.movimentoMaterialConsumo;
		this.movimentoMaterialConsumo = movimentoMaterialConsumo;
		changeSupport.firePropertyChange("movimentoMaterialConsumo", oldValue, this.movimentoMaterialConsumo);
	}

}
