/*
 * Holds the inputs for generating FCI information over a date range: start and end dates, product
 * group codes, product codes, peInsumosImportados, a company and an IndiceEconomico. Every setter
 * stores the value and then fires a java.beans change event named after the field; nothing here
 * checks ranges, formats or nulls.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class GeradorInformacaoFCIFilter implements Serializable
{
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdsGruposProdutos;
	private String cdsProdutos;
	/**
	 * Any Double, null included, is accepted as set.
	 */
	private Double peInsumosImportados;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	
	/**
	 * Events reach only listeners added through addPropertyChangeListener, and each of those hears
	 * every property.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener listener)
	{
	    changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(java.beans.PropertyChangeListener listener)
	{
	    changeSupport.removePropertyChangeListener(listener);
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


	public LocalDate getDtInicial()
	{
		return dtInicial;
	}


	public void setDtInicial(LocalDate dtInicial)
	{
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}


	public LocalDate getDtFinal()
	{
		return dtFinal;
	}


	/**
	 * dtFinal may be set before, after or without dtInicial; their order is not checked.
	 */
	public void setDtFinal(LocalDate dtFinal)
	{
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}


	public String getCdsGruposProdutos()
	{
		return cdsGruposProdutos;
	}


	public void setCdsGruposProdutos(String cdsGruposProdutos)
	{
		Object oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}


	public String getCdsProdutos()
	{
		return cdsProdutos;
	}


	/**
	 * Kept as one String as set, like cdsGruposProdutos; this class does not split or check it.
	 */
	public void setCdsProdutos(String cdsProdutos)
	{
		Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}


	public Double getPeInsumosImportados()
	{
		return peInsumosImportados;
	}


	public void setPeInsumosImportados(Double peInsumosImportados)
	{
		Object oldValue = this.peInsumosImportados;
		this.peInsumosImportados = peInsumosImportados;
		// Like every setter here, the event carries the old value, so listeners can compare before
		// and after.
		changeSupport.firePropertyChange("peInsumosImportados", oldValue, peInsumosImportados);
	}


	public IndiceEconomico getIndiceEconomico()
	{
		return indiceEconomico;
	}


	public void setIndiceEconomico(IndiceEconomico indiceEconomico)
	{
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	
}
