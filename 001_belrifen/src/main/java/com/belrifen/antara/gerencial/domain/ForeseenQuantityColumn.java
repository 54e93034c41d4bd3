/*
 * Bean holding one foreseen quantity for one report column inside a ForeseenQuantityManagement,
 * plus the metric direction and user and time stamps. Every setter saves the old value, assigns
 * the new one and then fires a PropertyChangeEvent named after the field. Listeners added through
 * addPropertyChangeListener therefore see each change after it is applied. PropertyChangeSupport
 * skips the event when the old and new values are equal and non-null.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.enums.SentidoMetaEnum;
import com.belrifen.antara.gerencial.report.ManagementColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ForeseenQuantityColumn implements Serializable {

	private Integer idForeseenQuantityColumn;

	/**
	 * Back reference to the owning management. Setting it does not add this column to the owner's
	 * columns list, so both sides must be set separately.
	 */
	private ForeseenQuantityManagement management;

	/**
	 * Coluna do relatorio associada com uma quantidade
	 */
	private ManagementColumn column;

	/**
	 * Quantidades previstas
	 */
	private Double foreseenQuantity;

	/**
	 * O sentido da métrica guardado na previsão de quantidades.
	 */
	private SentidoMetaEnum sentidoMeta;
	
	/**
	 * Audit fields recording who changed the row and when. They hold whatever callers pass in;
	 * nothing in this class fills them.
	 */
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Created per instance with this bean as the event source. Because it is an ordinary field it
	 * is serialized with the bean, and only Serializable listeners are written.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener( PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener( PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public SentidoMetaEnum getSentidoMeta() {
		return sentidoMeta;
	}

	/**
	 * Reads the old value before assigning so the event carries both. Firing after the assignment
	 * means a listener that calls getSentidoMeta already sees the new value.
	 */
	public void setSentidoMeta(SentidoMetaEnum sentidoMeta) {
		Object oldValue = this.sentidoMeta;
		this.sentidoMeta = sentidoMeta;
		changeSupport.firePropertyChange("sentidoMeta", oldValue, sentidoMeta);
	}

	public ForeseenQuantityManagement getManagement() {
		return management;
	}

	public void setManagement(ForeseenQuantityManagement management) {
		Object oldValue = this.management;
		this.management = management;
		changeSupport.firePropertyChange("management", oldValue, management);
	}

	public ManagementColumn getColumn() {
		return column;
	}

	public void setColumn(ManagementColumn column) {
		Object oldValue = this.column;
		this.column = column;
		changeSupport.firePropertyChange("column", oldValue, column);
	}

	public Double getForeseenQuantity() {
		return foreseenQuantity;
	}

	/**
	 * Passing the same Double value again fires nothing, because PropertyChangeSupport compares
	 * old and new with equals.
	 */
	public void setForeseenQuantity(Double foreseenQuantity) {
		Object oldValue = this.foreseenQuantity;
		this.foreseenQuantity = foreseenQuantity;
		changeSupport.firePropertyChange("foreseenQuantity", oldValue, foreseenQuantity);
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

	public Integer getIdForeseenQuantityColumn() {
		return idForeseenQuantityColumn;
	}

	public void setIdForeseenQuantityColumn(Integer idForeseenQuantityColumn) {
		Object oldValue = this.idForeseenQuantityColumn;
		this.idForeseenQuantityColumn = idForeseenQuantityColumn;
		changeSupport.firePropertyChange("idForeseenQuantityColumn", oldValue, idForeseenQuantityColumn);
	}
}
