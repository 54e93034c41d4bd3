/*
 * Links one PressupostoContabil to one ContaContabil under its own Integer key, with audit fields
 * for the last change date and user. Each setter keeps the old value, assigns the new one, then
 * fires a PropertyChangeEvent through the shared changeSupport. equals and hashCode depend only on
 * idPressupostoContabilConta.
 */
package com.belrifen.antara.contabil.pressuposto.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PressupostoContabilConta implements Serializable
{
	
	private Integer idPressupostoContabilConta;
	
	private PressupostoContabil pressupostoContabil;
	
	private ContaContabil contaContabil;
	
	private Date dataStamp;

	private String usuarioStamp;
	
	/**
	 * One support object per instance serves all five setters. Events carry this bean as the
	 * source and are skipped when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}

	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
		String oldValue = this.usuarioStamp;

		this.usuarioStamp = usuarioStamp;

		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp()
	{
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp)
	{
		Date oldValue = this.dataStamp;

		this.dataStamp = dataStamp;

		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public PressupostoContabil getPressupostoContabil()
	{
		return pressupostoContabil;
	}

	/**
	 * Only the reference is stored, and the parent PressupostoContabil is not told about this
	 * link. Because PressupostoContabil.equals compares ids, swapping in another instance with the
	 * same id fires no event.
	 */
	public void setPressupostoContabil(PressupostoContabil pressupostoContabil)
	{
		PressupostoContabil oldValue = this.pressupostoContabil;

		this.pressupostoContabil = pressupostoContabil;

		changeSupport.firePropertyChange("pressupostoContabil", oldValue, pressupostoContabil);
	}

	public ContaContabil getContaContabil()
	{
		return contaContabil;
	}

	public void setContaContabil(ContaContabil contaContabil)
	{
		ContaContabil oldValue = this.contaContabil;

		this.contaContabil = contaContabil;

		changeSupport.firePropertyChange("contaContabil", oldValue, contaContabil);
	}

	public Integer getIdPressupostoContabilConta()
	{
		return idPressupostoContabilConta;
	}

	public void setIdPressupostoContabilConta(Integer idPressupostoContabilConta)
	{
		Integer oldValue = this.idPressupostoContabilConta;

		this.idPressupostoContabilConta = idPressupostoContabilConta;

		changeSupport.firePropertyChange("idPressupostoContabilConta", oldValue, idPressupostoContabilConta);
	}
	
	public boolean equals(Object o)
	{
		if (this == o) { return true; }
		if (o == null) { return false; }
		if (!(o instanceof PressupostoContabilConta)) { return false; }
		PressupostoContabilConta castedObj = (PressupostoContabilConta)o;
		// Both ids must be non-null; otherwise distinct instances are unequal, even two unsaved
		// links to the same account.
		if (this.idPressupostoContabilConta != null && castedObj.getIdPressupostoContabilConta() != null)
		{
			return (this.idPressupostoContabilConta.equals(castedObj.getIdPressupostoContabilConta())); 
		}
		return false;
	}

   /**
    * Leaves out pressupostoContabil and contaContabil, printing only the key and the stamps.
    */
   public String toString()
   {
     StringBuffer buffer = new StringBuffer();

     buffer.append("[PressupostoContabilConta:");
     buffer.append(" idPressupostoContabilConta: ");
     buffer.append(idPressupostoContabilConta);
     buffer.append(" dataStamp: ");
     buffer.append(dataStamp);
     buffer.append(" usuarioStamp: ");
     buffer.append(usuarioStamp);
     buffer.append("]");

     return buffer.toString();
   }	
   
	@Override
	public int hashCode()
	{
		// Mirrors equals by reading only the key, so assigning the id after storing the link in a
		// hash-based set changes its hash.
		return BeanUtils.calculateHashcode(getClass().getName(), 
				 idPressupostoContabilConta);
	}

}
