/*
 * Records one generation run: its id, a reference date, an execution date-time, the company, and
 * the dataStamp and usuarioStamp values. Every setter stores the value and fires a property change
 * through one PropertyChangeSupport, so a bound form sees each edit. Unlike the beans above, it
 * has no accessor that could replace that support object.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class GeracaoValorizacaoEstoque implements Serializable
{
 	private Integer idGeracaoValorizacaoEstoque;
	
	private LocalDate dtGeracaoValorizacaoEstoque;
	
	/**
	 * Carries a time of day, unlike dtGeracaoValorizacaoEstoque, which is a date only. The two are
	 * set independently and nothing keeps them consistent.
	 */
	private LocalDateTime dtExecucao;
	
	private Empresa empresa;
	
	/**
	 * A mutable java.util.Date held by the reference passed to setDataStamp. Changing that object
	 * afterwards alters this field without firing any event.
	 */
	private Date dataStamp;
	
    private String usuarioStamp;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	 

	public GeracaoValorizacaoEstoque()
	{
		super();
	}

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
    	changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
    	changeSupport.removePropertyChangeListener(l);
    }
  
 

	
	public void setIdGeracaoValorizacaoEstoque(Integer value)
	{
			Integer oldValue = this.idGeracaoValorizacaoEstoque;
			this.idGeracaoValorizacaoEstoque     = value;
			// No event fires when the same non-null id is set again. Setting null over null still
			// fires, because firePropertyChange skips only equal non-null pairs.
			changeSupport.firePropertyChange("idGeracaoValorizacaoEstoque", oldValue, value);
	}

	public Integer getIdGeracaoValorizacaoEstoque()
	{
			return this.idGeracaoValorizacaoEstoque;
	}
	 
	 
	  
	 public void setDtGeracaoValorizacaoEstoque(LocalDate value)
	 {
			LocalDate oldValue = this.dtGeracaoValorizacaoEstoque;
			this.dtGeracaoValorizacaoEstoque     = value;
			changeSupport.firePropertyChange("dtGeracaoValorizacaoEstoque", oldValue, value);
	 }

	 public LocalDate getDtGeracaoValorizacaoEstoque()
	 {
			return this.dtGeracaoValorizacaoEstoque;
	 }
		 

	 public void setDtExecucao(LocalDateTime value)
	 {
			LocalDateTime oldValue = this.dtExecucao;
			this.dtExecucao     = value;
			changeSupport.firePropertyChange("dtExecucao", oldValue, value);
	 }

	 public LocalDateTime getDtExecucao()
	 {
			return this.dtExecucao;
	 }
	 
	 
	 
	 public void setEmpresa(Empresa value)
	 {
			Empresa oldValue = this.empresa;
			this.empresa     = value;
			changeSupport.firePropertyChange("empresa", oldValue, value);
	 }

	 public Empresa getEmpresa()
	 {
			return this.empresa;
	 }


	 public void setDataStamp(Date value)
	 {
			Date oldValue = this.dataStamp;
			this.dataStamp     = value;
			changeSupport.firePropertyChange("dataStamp", oldValue, value);
	 }

	 public Date getDataStamp()
	 {
			return this.dataStamp;
	 }


	 public void setUsuarioStamp(String value)
	 {
			String oldValue = this.usuarioStamp;
			this.usuarioStamp     = value;
			changeSupport.firePropertyChange("usuarioStamp", oldValue, value);
	 }

	 public String getUsuarioStamp()
	 {
			return this.usuarioStamp;
	 }
	 
	
}
