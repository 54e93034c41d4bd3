/*
 * Holds one computed pre-accounting line: suggestion name and id, product group name,
 * dsEstruturaGerencial, company code, pre-entry amount and date, vlIndEconomico and a user stamp.
 * Setters for the names, ids, company code and amount report changes through a
 * PropertyChangeSupport. vlIndEconomico, dtPreLancamento and usuarioStamp are stored with no
 * event.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class GeracaoPreContabilizacaoConsumoQuimico implements Serializable
{
 	 
	private String nmSugestao;
	
	private String nmGrupoProduto;
	
	private Integer idSugestaoContabil;
	
	private String dsEstruturaGerencial;
	
	private Double vlPreLancamento;
	
	private Double vlIndEconomico;
	
	private Integer cdEmpresa;
	
	private LocalDate dtPreLancamento;

	private String usuarioStamp;

	/**
	 * The event source is this bean. setChangeSupport can swap this object, which leaves earlier
	 * listeners attached to the old one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	 

	public GeracaoPreContabilizacaoConsumoQuimico()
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
    
	public PropertyChangeSupport getChangeSupport()
	{
		return changeSupport;
	}

	public void setChangeSupport(PropertyChangeSupport changeSupport)
	{
		this.changeSupport = changeSupport;
	}
	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	/**
	 * Stored silently, so a listener bound to this bean never sees updates to this value.
	 */
	public void setVlIndEconomico(Double vlIndEconomico) {
		this.vlIndEconomico = vlIndEconomico;
	}

	public void setNmSugestao(String value)
	{
		String oldValue = this.nmSugestao;
		this.nmSugestao = value;
		changeSupport.firePropertyChange("nmSugestao", oldValue, value);
	}

	public String getNmSugestao()
	{
		return this.nmSugestao;
	}
	
	public void setNmGrupoProduto(String value)
	{
			String oldValue      = this.nmGrupoProduto;
			this.nmGrupoProduto     = value;
			changeSupport.firePropertyChange("nmGrupoProduto", oldValue, value);
	}

	 public String getNmGrupoProduto()
	 {
			return this.nmGrupoProduto;
	 }
		 
	  
	 public void setIdSugestaoContabil(Integer value)
	 {
			Integer oldValue = this.idSugestaoContabil;
			this.idSugestaoContabil     = value;
			// Integer values compare with equals, so setting 5 over an existing 5 sends no event.
			changeSupport.firePropertyChange("idSugestaoContabil", oldValue, value);
	 }

	 public Integer getIdSugestaoContabil()
	 {
			return this.idSugestaoContabil;
	 }
		 
	 
	 public void setDsEstruturaGerencial(String value)
	 {
			String oldValue = this.dsEstruturaGerencial;
			this.dsEstruturaGerencial      = value;
			changeSupport.firePropertyChange("dsEstruturaGerencial", oldValue, value);
	 }

	 public String getDsEstruturaGerencial()
	 {
			return this.dsEstruturaGerencial;
	 }	
	 
	 
	 public void setCdEmpresa(Integer value)
	 {
			Integer oldValue = this.cdEmpresa;
			this.cdEmpresa      = value;
			changeSupport.firePropertyChange("cdEmpresa", oldValue, value);
	 }

	 public Integer getCdEmpresa()
	 {
			return this.cdEmpresa;
	 }	
	   
	 public void setVlPreLancamento(Double value)
	 {
			Double oldValue = this.vlPreLancamento;
			this.vlPreLancamento      = value;
			// Double values compare with equals, so setting 10.0 over 10.0 fires nothing. Setting
			// 0.0 over -0.0 does fire, because Double.equals tells those two apart.
			changeSupport.firePropertyChange("vlPreLancamento", oldValue, value);
	 }

	 public Double getVlPreLancamento()
	 {
			return this.vlPreLancamento;
	 }	   
	  
	public void setDtPreLancamento(LocalDate value)
	{
			  
			// No event here, unlike the amount setter above, so a change of date alone is
			// invisible to listeners.
			this.dtPreLancamento = value; 
	}

    public LocalDate getDtPreLancamento()
	{
			return this.dtPreLancamento;
	}	
	  
    
	public void setUsuarioStamp(String value)
	{
			  
			this.usuarioStamp = value; 
	}

    public String getUsuarioStamp()
	{
			return this.usuarioStamp;
	}	
}
