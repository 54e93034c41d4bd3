/*
 * Holds one key/value pair attached to a ManagementColumn, with audit stamps and a back reference
 * to that column. ManagementColumn.getDataFor searches a list of these by key and returns the
 * value of the first match. Each setter fires a bound property change through this bean's own
 * PropertyChangeSupport.
 */
package com.belrifen.antara.gerencial.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Bean simples (POJO) com um par chave/valor de informação específica de uma
 * coluna.
 */
public class ManagementColumnData implements Serializable {

	private Integer idColumnData;

	private ManagementColumn column;

	private String key;

	private String value;

	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * Created per instance with this bean as event source; PropertyChangeSupport drops events
	 * whose old and new values are equal and non-null.
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public ManagementColumn getColumn() {
		return column;
	}

	/**
	 * Sets only the back reference; the entry joins the column's list only through
	 * ManagementColumn.setData.
	 */
	public void setColumn(ManagementColumn column) {
		Object oldValue = this.column;
		this.column = column;
		changeSupport.firePropertyChange("column", oldValue, column);
	}

	public String getKey() {
		return key;
	}

	/**
	 * getDataFor compares this key with equals, so case and whitespace must match exactly.
	 */
	public void setKey(String key) {
		Object oldValue = this.key;
		this.key = key;
		changeSupport.firePropertyChange("key", oldValue, key);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		Object oldValue = this.value;
		this.value = value;
		changeSupport.firePropertyChange("value", oldValue, value);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setIdColumnData(Integer idColumnData) {
		Object oldValue = this.idColumnData;
		this.idColumnData = idColumnData;
		changeSupport.firePropertyChange("idColumnData", oldValue, idColumnData);
	}

	public Integer getIdColumnData() {
		return idColumnData;
	}

}
