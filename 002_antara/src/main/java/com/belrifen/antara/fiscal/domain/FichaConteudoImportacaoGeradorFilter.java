/*
 * Holds the inputs for generating FCI entries: product codes, product group codes, company, one
 * period and an IndiceEconomico. Each setter stores the value, then fires a java.beans change
 * event named after the field, and only listeners for all properties can be registered.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class FichaConteudoImportacaoGeradorFilter implements Serializable
{
	/**
	 * Both code fields are kept as single Strings exactly as set; this class neither splits nor
	 * checks them.
	 */
	private String cdsProdutos;
	private String cdsGruposProdutos;
	private Empresa empresa;
	/**
	 * A single LocalDate, where the other filters use a dtInicial and dtFinal range.
	 */
	private LocalDate periodo;	
	private IndiceEconomico indiceEconomico;
	
	/**
	 * An event is skipped when old and new values are non-null and equal, so repeated sets of the
	 * same value notify once.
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

	public String getCdsProdutos()
	{
		return cdsProdutos;
	}

	public void setCdsProdutos(String cdsProdutos)
	{
		Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	public void setEmpresa(Empresa empresa)
	{
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa()
	{
		return empresa;
	}

	public LocalDate getPeriodo()
	{
		return periodo;
	}

	public void setPeriodo(LocalDate periodo)
	{
		Object oldValue = this.periodo;
		this.periodo = periodo;
		changeSupport.firePropertyChange("periodo", oldValue, periodo);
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
