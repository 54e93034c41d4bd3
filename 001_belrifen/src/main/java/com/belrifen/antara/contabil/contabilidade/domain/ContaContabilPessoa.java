package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.TipoPessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/** Conta Contabil Pessoa
*
*/

public class ContaContabilPessoa implements Serializable{

	/**
	 * Primary key. equals and hashCode depend on it alone, so the linked accounts, person type and
	 * company do not affect equality.
	 */
	private Integer idContaContabilPessoa;

	private ContaContabil contaContabil;
	
	/**
	 * A second account reference next to contaContabil. Its setter fires its own event,
	 * "contaContabilOpcional".
	 */
	private ContaContabil contaContabilOpcional;
	
	private TipoPessoa tipoPessoa;
	
	/**
	 * A company reference. Its change event relies on Empresa.equals to decide whether anything
	 * changed.
	 */
	private Empresa empresa;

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
		// Replacing the account with one that has the same id fires no event, because
		// ContaContabil.equals compares ids only.
		ContaContabil oldValue = this.contaContabil;
		this.contaContabil = contaContabil;
		changeSupport.firePropertyChange("contaContabil", oldValue, contaContabil);
	}

	/**
	* contaContabilOpcional
	* @return ContaContabil
	*/
	public ContaContabil getContaContabilOpcional() {
		return this.contaContabilOpcional;
	}

	/**
	* contaContabilOpcional
	* @param contaContabilOpcional
	*/
	public void setContaContabilOpcional(ContaContabil contaContabilOpcional ) {
		ContaContabil oldValue = this.contaContabilOpcional;
		this.contaContabilOpcional = contaContabilOpcional;
		changeSupport.firePropertyChange("contaContabilOpcional", oldValue, contaContabilOpcional);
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
	* empresa
	* @return Empresa
	*/
	public Empresa getEmpresa() {
		return this.empresa;
	}

	/**
	* empresa
	* @param empresa
	*/
	public void setEmpresa(Empresa empresa ) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	* idContaContabilPessoa
	* @return Integer
	*/
	public Integer getIdContaContabilPessoa() {
		return this.idContaContabilPessoa;
	}

	/**
	* idContaContabilPessoa
	* @param idContaContabilPessoa
	*/
	public void setIdContaContabilPessoa(Integer idContaContabilPessoa ) {
		Integer oldValue = this.idContaContabilPessoa;
		this.idContaContabilPessoa = idContaContabilPessoa;
		changeSupport.firePropertyChange("idContaContabilPessoa", oldValue, idContaContabilPessoa);
	}

	/**
	* tipoPessoa
	* @return TipoPessoa
	*/
	public TipoPessoa getTipoPessoa() {
		return this.tipoPessoa;
	}

	/**
	* tipoPessoa
	* @param tipoPessoa
	*/
	public void setTipoPessoa(TipoPessoa tipoPessoa ) {
		TipoPessoa oldValue = this.tipoPessoa;
		this.tipoPessoa = tipoPessoa;
		changeSupport.firePropertyChange("tipoPessoa", oldValue, tipoPessoa);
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
	* Implementation of the equals comparison on the basis of equality of the primary key values.
	* @param o The Object with which this ContaContabilPessoa is to be compared
	* @return boolean - If o is a ContaContabilPessoa and has the same primary key value as this ContaContabilPessoa, then true.  Otherwise, false.
	*/
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}

		if (!(o instanceof ContaContabilPessoa)) {
			return false;
		}

		ContaContabilPessoa castedObj = (ContaContabilPessoa)o;
		// Equality needs both ids. Records not yet given an id never match another instance, even
		// with identical fields.
		if (idContaContabilPessoa != null && castedObj.getIdContaContabilPessoa() != null) {
			return idContaContabilPessoa.equals(castedObj.getIdContaContabilPessoa() );
		}
		return (false);
	}

	/**
	* Hash code computed from the class name and the primary key value.
	* @return int
	*/
	public int hashCode() {
		// The hash is built from the class name and the id, consistent with the id-based equals.
		return( BeanUtils.calculateHashcode (getClass().getName(), idContaContabilPessoa ) );
	}

	/**
	* String representation of this used for debugging
	* @return String
	*/
	public String toString() {
		// Prints only the id and the stamp fields, inside brackets. The related accounts, company
		// and person type are not included.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ContaContabilPessoa:");
		buffer.append(" idContaContabilPessoa: " + idContaContabilPessoa);
		buffer.append(" usuarioStamp: " + usuarioStamp);
		buffer.append(" dataStamp: " + dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
