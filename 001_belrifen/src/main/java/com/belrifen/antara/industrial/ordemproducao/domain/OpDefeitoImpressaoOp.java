/*
 * Carries one flattened row of defect data for printing a production order: grouping and defect
 * codes, names and ordering numbers, the skin-state name, a sort key, a score and the order id.
 * Unlike the persistent beans, its setters assign fields without firing any property change, so
 * this class itself never notifies listeners added through the change-support methods.
 * estadosPeles lets a row hold nested rows of the same type. With no equals or hashCode overrides,
 * instances compare by identity.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class OpDefeitoImpressaoOp implements Serializable
{
	private Integer nrOrdemAgrupacao;
	private Integer nrOrdemDefeito;
	private String cdAgrupacao;
	private String nmAgrupacao;
	private String cdDefeito;
	private String nmDefeito;
	private String nmEstadoPele;
	private String ordenacao;
	private Integer nrPontuacao;
	private Integer idOrdemProducao;
	/**
	 * Nested rows of this same type. The list stays null until setEstadosPeles is called, and the
	 * reference is stored exactly as passed in.
	 */
	private List<OpDefeitoImpressaoOp> estadosPeles;
	
	
	public Integer getNrOrdemAgrupacao()
	{
		return nrOrdemAgrupacao;
	}



	public void setNrOrdemAgrupacao(Integer nrOrdemAgrupacao)
	{
		this.nrOrdemAgrupacao = nrOrdemAgrupacao;
	}



	public Integer getNrOrdemDefeito()
	{
		return nrOrdemDefeito;
	}



	public void setNrOrdemDefeito(Integer nrOrdemDefeito)
	{
		this.nrOrdemDefeito = nrOrdemDefeito;
	}
	
	
	

	public Integer getNrPontuacao() {
		return nrPontuacao;
	}



	public void setNrPontuacao(Integer nrPontuacao) {
		this.nrPontuacao = nrPontuacao;
	}



	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}



	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}



	public String getOrdenacao() {
		return ordenacao;
	}



	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}



	public List<OpDefeitoImpressaoOp> getEstadosPeles()
	{
		return estadosPeles;
	}



	public void setEstadosPeles(List<OpDefeitoImpressaoOp> estadosPeles)
	{
		this.estadosPeles = estadosPeles;
	}



	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		this.changeSupport.removePropertyChangeListener(l);
	}

	public String getCdAgrupacao()
	{
		return cdAgrupacao;
	}

	public void setCdAgrupacao(String cdAgrupacao)
	{
		this.cdAgrupacao = cdAgrupacao;
	}

	public String getCdDefeito()
	{
		return cdDefeito;
	}

	public void setCdDefeito(String cdDefeito)
	{
		this.cdDefeito = cdDefeito;
	}

	public PropertyChangeSupport getChangeSupport()
	{
		return changeSupport;
	}

	/**
	 * Replaces the event hub outright and drops any listeners registered on the previous one.
	 * Passing null here makes later add or remove listener calls throw NullPointerException.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport)
	{
		this.changeSupport = changeSupport;
	}

	public String getNmAgrupacao()
	{
		return nmAgrupacao;
	}

	public void setNmAgrupacao(String nmAgrupacao)
	{
		this.nmAgrupacao = nmAgrupacao;
	}

	public String getNmDefeito()
	{
		return nmDefeito;
	}

	public void setNmDefeito(String nmDefeito)
	{
		this.nmDefeito = nmDefeito;
	}

	public String getNmEstadoPele()
	{
		return nmEstadoPele;
	}

	public void setNmEstadoPele(String nmEstadoPele)
	{
		this.nmEstadoPele = nmEstadoPele;
	}
		
}
