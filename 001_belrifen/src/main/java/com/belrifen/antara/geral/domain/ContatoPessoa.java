/*
 * Holds one contact of a Pessoa, with sequence, name, job title, phone, e-mail, CPF and audit
 * stamp, and reports each setter change to listeners through one PropertyChangeSupport. Setters
 * capture the old value before assigning, so events carry both values. Equality and hashing depend
 * only on idContatoPessoa.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ContatoPessoa implements Serializable{
	
	@LookupFilter(maxLenght=10)
	private Integer idContatoPessoa;
	
	/**
	 * Owning person, held as a reference; toString leaves it out.
	 */
	private Pessoa pessoa;
	
	/**
	 * Sequence of this contact; nothing here assigns or checks it.
	 */
	private Integer sqContatoPessoa;
	
	@LookupProperty(maxLenght=100)
	private String txContatoPessoa;
	
	private String txCargo;
	
	private String txTelefone;
	
	private String txEmail;
	
	private String txCPF;
	
	private String usuarioStamp;
	
	private Date dataStamp;
	
	/**
	 * Shared by every setter; no event fires when old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l)  {
	        changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
	        changeSupport.removePropertyChangeListener(l);
	}	
	
	public String getTxTelefone() {
		return txTelefone;
	}
	public void setTxTelefone(String txTelefone) {
		final String oldValue = this.txTelefone;
		this.txTelefone = txTelefone;
		changeSupport.firePropertyChange("txTelefone",oldValue, txTelefone);		
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue, usuarioStamp);	
	}
	
	public String getTxCargo() {
		return txCargo;
	}
	public void setTxCargo(String txCargo) {
		final String oldValue = this.txCargo;
		this.txCargo = txCargo;
		changeSupport.firePropertyChange("txCargo",oldValue, txCargo);	
	}
	
	public Pessoa getPessoa() {
		return pessoa;
	}
	public void setPessoa(Pessoa pessoa) {
		final Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa",oldValue, pessoa);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue, dataStamp);	
	}
	
	public Integer getSqContatoPessoa() {
		return sqContatoPessoa;
	}
	public void setSqContatoPessoa(Integer sqContatoPessoa) {
		final Integer oldValue = this.sqContatoPessoa;
		this.sqContatoPessoa = sqContatoPessoa;
		changeSupport.firePropertyChange("sqContatoPessoa",oldValue, sqContatoPessoa);		
	}
	
	public Integer getIdContatoPessoa() {
		return idContatoPessoa;
	}
	public void setIdContatoPessoa(Integer idContatoPessoa) {
		final Integer oldValue = this.idContatoPessoa;
		this.idContatoPessoa = idContatoPessoa;
		changeSupport.firePropertyChange("idContatoPessoa",oldValue, idContatoPessoa);	
	}
	
	public String getTxContatoPessoa() {
		return txContatoPessoa;
	}
	public void setTxContatoPessoa(String txContatoPessoa) {
		final String oldValue = this.txContatoPessoa;
		this.txContatoPessoa = txContatoPessoa;
		changeSupport.firePropertyChange("txContatoPessoa",oldValue, txContatoPessoa);
	}
	
	public String getTxEmail() {
		return txEmail;
	}
	public void setTxEmail(String txEmail) {
		final Object oldValue = this.txEmail;
		this.txEmail = txEmail;
		changeSupport.firePropertyChange("txEmail",oldValue, txEmail);	
	}
	public String getTxCPF() {
		return txCPF;
	}
	/**
	 * Fires under the property name txCpf while the field and getter use txCPF, so listeners that
	 * filter by name must match txCpf.
	 */
	public void setTxCPF(String txCpf) {
		final Object oldValue = this.txCPF;
		this.txCPF = txCpf;
		changeSupport.firePropertyChange("txCpf",oldValue, txCpf);
	}
	
	
	  /**
	   * A contact with a null idContatoPessoa equals only itself, so unsaved contacts never match
	   * each other.
	   */
	  public boolean equals(Object o)
	    {
	        if (this == o)
	        {
	            return true;
	        }
	        if (o == null)
	        {
	            return false;
	        }
	        if (!(o instanceof ContatoPessoa))
	        {
	            return false;
	        }
	        
	        final ContatoPessoa castedObj = (ContatoPessoa)o;
	        
	        if (idContatoPessoa == null || castedObj.getIdContatoPessoa() == null)
	        {
	            return false;
	        }
	        
	        return idContatoPessoa.equals(castedObj.getIdContatoPessoa());
	    }
	    

	    /**
	     * Uses the class name and idContatoPessoa, the same field equals relies on, so equal
	     * contacts hash alike.
	     */
	    public int hashCode()
	    {
	        
	        return BeanUtils.calculateHashcode(this.getClass().getName(), 
	                idContatoPessoa);
	        
	    }
	    
	    /**
	     * Prints every field except idContatoPessoa and pessoa, so the output shows a contact by
	     * its text fields, not its id.
	     */
	    public String toString()
	    {
	        StringBuffer buffer = new StringBuffer();
	        buffer.append("[ContatoPessoa:");
	        buffer.append(" txTelefone: ");
	        buffer.append(txTelefone);
	        buffer.append(" usuarioStamp: ");
	        buffer.append(usuarioStamp);
	        buffer.append(" txCargo: ");
	        buffer.append(txCargo);
	        buffer.append(" dataStamp: ");
	        buffer.append(dataStamp);
	        buffer.append(" sqContatoPessoa: ");
	        buffer.append(sqContatoPessoa);
	        buffer.append(" txContatoPessoa: ");
	        buffer.append(txContatoPessoa);
	        buffer.append(" txEmail: ");
	        buffer.append(txEmail);
	        buffer.append(" txCPF: ");
	        buffer.append(txCPF);
	        buffer.append("]");
	        return buffer.toString();
	    }
}
