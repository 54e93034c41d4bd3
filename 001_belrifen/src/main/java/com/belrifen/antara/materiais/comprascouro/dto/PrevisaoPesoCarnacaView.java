/*
 * Bean for a peso carnaça forecast entry with description, factor, status and three text
 * attributes. Every setter records the old value, stores the new one and fires a property change
 * named after its field through changeSupport. Listeners added with addPropertyChangeListener get
 * events from all six properties.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PrevisaoPesoCarnacaView implements Serializable
{

	private String				txDesricao;

	private Double				nmFator;

	private String				dmAtivoInativo;

	private String				txAnimalBase;

	private String				txEstadoPele;

	private String				txQualidade;

	/**
	 * Shared by all six setters; events go only to listeners added through the methods below.
	 */
	private PropertyChangeSupport changeSupport		= new PropertyChangeSupport(this);

	/**
	 * The listener receives every property event this bean fires, each tagged with the field name
	 * as its property name.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}

	public String getTxDesricao()
	{
		return txDesricao;
	}

	public void setTxDesricao(String txDesricao)
	{
		String oldValue = this.txDesricao;

		this.txDesricao = txDesricao;

		// The event name keeps the spelling txDesricao, so a listener must filter on that exact
		// string.
		changeSupport.firePropertyChange("txDesricao", oldValue, txDesricao);
	}

	public Double getNmFator()
	{
		return nmFator;
	}

	/**
	 * Setting the same non-null factor twice fires only once, because PropertyChangeSupport skips
	 * equal non-null values.
	 */
	public void setNmFator(Double nmFator)
	{
		Double oldValue = this.nmFator;

		this.nmFator = nmFator;

		changeSupport.firePropertyChange("nmFator", oldValue, nmFator);
	}

	public String getDmAtivoInativo()
	{
		return dmAtivoInativo;
	}

	public void setDmAtivoInativo(String dmAtivoInativo)
	{
		String oldValue = this.dmAtivoInativo;

		this.dmAtivoInativo = dmAtivoInativo;

		changeSupport.firePropertyChange("dmAtivoInativo", oldValue, dmAtivoInativo);
	}

	public String getTxAnimalBase()
	{
		return txAnimalBase;
	}

	public void setTxAnimalBase(String txAnimalBase)
	{
		String oldValue = this.txAnimalBase;

		this.txAnimalBase = txAnimalBase;

		changeSupport.firePropertyChange("txAnimalBase", oldValue, txAnimalBase);
	}

	public String getTxEstadoPele()
	{
		return txEstadoPele;
	}

	public void setTxEstadoPele(String txEstadoPele)
	{
		String oldValue = this.txEstadoPele;

		this.txEstadoPele = txEstadoPele;

		changeSupport.firePropertyChange("txEstadoPele", oldValue, txEstadoPele);
	}

	public String getTxQualidade()
	{
		return txQualidade;
	}

	public void setTxQualidade(String txQualidade)
	{
		String oldValue = this.txQualidade;

		this.txQualidade = txQualidade;

		changeSupport.firePropertyChange("txQualidade", oldValue, txQualidade);
	}
}
