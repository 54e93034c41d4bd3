/*
 * Maps each row of table LetraAno, which pairs a letter of up to two characters with a year number
 * and also holds usuarioStamp and dataStamp. Each setter stores the new value and then fires a
 * PropertyChangeEvent through one shared PropertyChangeSupport, so listeners added with
 * addPropertyChangeListener see each edit. Identity rests on idLetraAno alone: equals compares
 * ids, and hashCode is built from the class name and that id.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Classe LetraAno que identifica a letra que sera substituida pelo ano correspondente.
 * 
 * @hibernate.class table="LetraAno" dynamic-update="true" dynamic-insert="true" 
 */

public class LetraAno implements Serializable {
	
	/**
	 * The maxLenght of 2 matches the length of 2 on the txLetra column mapping.
	 */
	@LookupFilter (maxLenght=2)
	private String txLetraAno;
	
	@LookupProperty (maxLenght=4)
	private Integer nrAno;

	private Long idLetraAno;

	private String usuarioStamp;

	private Date dataStamp;
	
	/**
	 * Created with this object as its source, so each event reports this LetraAno; this one
	 * instance serves all five setters.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * @hibernate.property column="txLetra" type="string" length="2" not-null="true"
	 *
	 */
	public String getTxLetraAno() {
		return txLetraAno;
	}

	/**
	 * Maps to column txLetra. The old value is read before the field changes. firePropertyChange
	 * skips the event when the old and new values are equal and both non-null, so setting the same
	 * letter twice fires only once; a change from null to null still fires.
	 */
	public void setTxLetraAno(String txLetraAno) {
		String oldValue = this.txLetraAno;
		this.txLetraAno = txLetraAno;
		changeSupport.firePropertyChange("txLetraAno", oldValue, txLetraAno);
	}

	/**
	 * @hibernate.property column="nrAno" not-null="true"
	 *
	 */
	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	/**
	 * @hibernate.id column="idLetraAno" type="long" access="property"
	 * @hibernate.generator-param name="autocommit" value="false"
	 * @hibernate.generator-param name="table" value="TBCHAVE"
	 * @hibernate.generator-param name="columns" value="genLetraAno"
	 * @hibernate.generator-param name="clause" value="idLetraAno=idLetraAno+1 SELECT @@IDENTITY AS idLetraAnoN"
	 * @hibernate.generator class="increment"
	 */
	public Long getIdLetraAno() {
		return idLetraAno;
	}

	public void setIdLetraAno(Long idLetraAno) {
		Long oldValue = this.idLetraAno;
		this.idLetraAno = idLetraAno;
		changeSupport.firePropertyChange("idLetraAno", oldValue, idLetraAno);
	}

	/**
	 * @hibernate.property column="usuarioStamp" type="string" length="200" not-null="false"
	 *
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * @hibernate.property column="dataStamp" type="timestamp" not-null="false"
	 *
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof LetraAno)) {
			return false;
		}
		LetraAno castedObj = (LetraAno) o;
		// Two distinct instances whose id is still null are never equal, so before an id is
		// assigned each instance equals only itself, through the identity check above.
		if (this.idLetraAno != null && castedObj.getIdLetraAno() != null) {
			return this.idLetraAno.equals(castedObj.getIdLetraAno());
		} else {
			return false;
		}
	}

	public int hashCode() {
		// Passes the same idLetraAno that equals compares, so equal objects give equal hash input;
		// assigning the id changes that input, which matters for an instance already held in a
		// hash-based collection.
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				idLetraAno);
	}

	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("[LetraAno:");
		str.append(" idLetraAno: ");
		str.append(idLetraAno);
		str.append(" txLetraAno: ");
		str.append(txLetraAno);
		str.append(" nrAno: ");
		str.append(nrAno);
		str.append(" usuarioStamp: ");
		str.append(usuarioStamp);
		str.append(" dataStamp: ");
		str.append(dataStamp);
		str.append("]");
		return str.toString();
	}
}
