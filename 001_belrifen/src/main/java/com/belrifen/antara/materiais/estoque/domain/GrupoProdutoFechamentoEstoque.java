/*
 * Holds a closing date (dataFechamento) for a GrupoProduto within an Empresa, along with the user
 * and the time of the last change. The closing date is a Joda LocalDate, a calendar day with no
 * time part, while dataStamp stays a java.util.Date. Each setter stores the value and then fires a
 * property change named after the field through changeSupport. equals and hashCode are not
 * overridden, so two instances compare by reference even when their ids match.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class GrupoProdutoFechamentoEstoque implements Serializable 
{
	
	
	private Integer idGrupoProdutoFechamentoEstoque;
	private GrupoProduto grupoProduto;
	private LocalDate dataFechamento;
	private Empresa empresa;
	private String usuarioStamp;
	private Date dataStamp;
	
	   
    /**
     * Listeners registered here are told after each setter assigns its field. No event is fired
     * when the old and new values are equal and non-null.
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
	
	
    public Integer getIdGrupoProdutoFechamentoEstoque()
	{
		return this.idGrupoProdutoFechamentoEstoque;
	}

    /**
     * Fires an event like any other field; because equals is not overridden, the id plays no part
     * in equality.
     */
    public void setIdGrupoProdutoFechamentoEstoque(Integer idGrupoProdutoFechamentoEstoque)
	{
    	Object oldValue = this.idGrupoProdutoFechamentoEstoque;
		this.idGrupoProdutoFechamentoEstoque = idGrupoProdutoFechamentoEstoque;						
		changeSupport.firePropertyChange("idGrupoProdutoFechamentoEstoque", oldValue, idGrupoProdutoFechamentoEstoque);																		
	}

	public GrupoProduto getGrupoProduto()
	{
		return this.grupoProduto;
	}

	public void setGrupoProduto(GrupoProduto grupoProduto)
	{
		Object oldValue = this.grupoProduto;
		this.grupoProduto = grupoProduto;						
		changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);																	
	}

	public LocalDate getDataFechamento() 
	{
		return dataFechamento;
	}
	
	/**
	 * Null is accepted. Going from a date to null fires an event with the old date and a null new
	 * value.
	 */
	public void setDataFechamento(LocalDate dataFechamento) 
	{
		Object oldValue = this.dataFechamento;
		this.dataFechamento = dataFechamento;						
		changeSupport.firePropertyChange("dataFechamento", oldValue, dataFechamento);																		
		
	}
	
	public Empresa getEmpresa() 
	{
		return empresa;
	}
	
	public void setEmpresa(Empresa empresa) 
	{
		Object oldValue = this.empresa;
		this.empresa = empresa;						
		changeSupport.firePropertyChange("empresa", oldValue, empresa);																			
	}
	
	public String getUsuarioStamp() 
	{
		return usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) 
	{
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;						
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);																	
	}
	
	public Date getDataStamp() 
	{
		return dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) 
	{
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;						
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);																			
	}
	
	
		
}
