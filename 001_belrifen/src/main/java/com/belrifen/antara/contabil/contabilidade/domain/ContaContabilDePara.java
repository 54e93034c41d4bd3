package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/** Conta Contabil DePara
*
*/

public class ContaContabilDePara implements Serializable{

	/**
	 * Primary key, and the only field that equals and hashCode use.
	 */
	private Integer idContaContabilDePara;

	private Integer cdContaCodina;
											
	/**
	 * Its accessors are at the end of the class. The setter fires "cdContaLefarc" like the other
	 * properties.
	 */
	private String cdContaLefarc;
	
	/**
	 * The owning account. Change events for it are compared with ContaContabil.equals, so swapping
	 * in an account with the same id fires nothing.
	 */
	private ContaContabil contaContabil;

	private String usuarioStamp;

	private Date dataStamp;

	/** propertychangesupport object */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport (this);
	
	
	/*
	* addPropertyChangeListener.
	* @param l
	*/
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/*
	* removePropertyChangeListener.
	* @param l
	*/
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	* idContaContabilDePara
	* @return Integer
	*/
	public Integer getIdContaContabilDePara() {
		return this.idContaContabilDePara;
	}

	/**
	* idContaContabilDePara
	* @param idContaContabilDePara
	*/
	public void setIdContaContabilDePara(Integer idContaContabilDePara ) {
		Integer oldValue = this.idContaContabilDePara;
		this.idContaContabilDePara = idContaContabilDePara;
		changeSupport.firePropertyChange("idContaContabilDePara", oldValue, idContaContabilDePara);
	}

	/**
	* cdContaCodina
	* @return Integer
	*/
	public Integer getCdContaCodina() {
		return this.cdContaCodina;
	}

	/**
	* cdContaCodina
	* @param cdContaCodina
	*/
	public void setCdContaCodina(Integer cdContaCodina ) {
		Integer oldValue = this.cdContaCodina;
		this.cdContaCodina = cdContaCodina;
		changeSupport.firePropertyChange("cdContaCodina", oldValue, cdContaCodina);
	}

	/**
	* contaContabil
	* @return ContaContabil
	*/
	public ContaContabil getContaContabil() {
		return this.contaContabil;
	}

	/**
	* contaContabil
	* @param contaContabil
	*/
	public void setContaContabil(ContaContabil contaContabil ) {
		ContaContabil oldValue = this.contaContabil;
		this.contaContabil = contaContabil;
		changeSupport.firePropertyChange("contaContabil", oldValue, contaContabil);
	}

	/**
	* usuarioStamp
	* @return String
	*/
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	* usuarioStamp
	* @param usuarioStamp
	*/
	public void setUsuarioStamp(String usuarioStamp ) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	* dataStamp
	* @return Date
	*/
	public Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	* dataStamp
	* @param dataStamp
	*/
	public void setDataStamp(Date dataStamp ) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	* Implementation of the equals comparison on the basis of equality of the primary key values.
	* @param o The Object with which this ContaContabilDePara is to be compared
	* @return boolean - If o is a ContaContabilDePara and has the same primary key value as this ContaContabilDePara, then true.  Otherwise, false.
	*/
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}

		if (!(o instanceof ContaContabilDePara)) {
			return false;
		}

		ContaContabilDePara castedObj = (ContaContabilDePara)o;
		// Requires both ids to be non-null. Two unsaved mappings are equal only when they are the
		// same object.
		if (idContaContabilDePara != null && castedObj.idContaContabilDePara != null) {		
			return idContaContabilDePara.equals(castedObj.getIdContaContabilDePara() );
		}
		return (false);
	}

	/**
	* Hash code computed from the class name and the primary key value.
	* @return int
	*/
	public int hashCode() {
		// The hash comes from the class name and the id, matching the id-only equals above.
		return( BeanUtils.calculateHashcode (getClass().getName(), idContaContabilDePara ) );
	}

	/**
	* String representation of this used for debugging
	* @return String
	*/
	public String toString() {
		// This is for debugging only. The linked account is not printed, which avoids walking into
		// its lists.
		StringBuffer buffer = new StringBuffer();
		buffer.append(" ContaContabilDePara: ");
		buffer.append(" idContaContabilDePara: ");
		buffer.append(idContaContabilDePara);
		buffer.append(" cdContaCodina: ");
		buffer.append(cdContaCodina);
		buffer.append(" cdContaLefarc: ");
		buffer.append(getCdContaLefarc());
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("");
		return buffer.toString();
	}

	/**
	 * Fires a change event like the other setters, so listeners see this field too.
	 */
	public void setCdContaLefarc(String cdContaLefarc) {
		String oldValue = this.cdContaLefarc;
		this.cdContaLefarc = cdContaLefarc;
		changeSupport.firePropertyChange("cdContaLefarc", oldValue, cdContaLefarc);
	}

	public String getCdContaLefarc() {
		return cdContaLefarc;
	}

}
