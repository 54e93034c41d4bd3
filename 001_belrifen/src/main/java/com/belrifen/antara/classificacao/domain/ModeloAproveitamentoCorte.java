/*
 * Mutable serializable bean holding a model's id, name, unit, integration code, status, audit
 * stamps, company list and item list. Most setters save the old value, assign the new one and fire
 * a PropertyChangeEvent named after the field through one shared PropertyChangeSupport, so
 * registered listeners see each change. setEmpresas is the exception and fires nothing.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ModeloAproveitamentoCorte implements Serializable {
	
	@LookupFilter(maxLenght=10)
	private Integer idModeloAproveitamentoCorte;	
	
	private String usuarioStamp;
	
	private Date dataStamp;
	
	@LookupProperty(maxLenght=150)
	private String nmModeloAproveitamento;	
	
	private UnidadeMedida unidadeMedidaModelo;

	private String cdIntegracao;
	
		
	private AtivoInativo dmSituacao;
	
	private List<Empresa> empresas;

	private List<ModeloAproveitamentoCorteItem> itensModelo;
	
	/**
	 * Final and created with this bean as its source, so every event reports this object;
	 * PropertyChangeSupport sends nothing when the old and new values are equal and non-null.
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);	
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}	
	
	/**
	 * Creates an empty list on the first read, so callers can add companies without a null check;
	 * after setEmpresas(null), the next read creates an empty list again, and neither path fires
	 * an event.
	 */
	public List<Empresa> getEmpresas() {
		if (null == empresas) {
			empresas = new ArrayList<Empresa>();
		}	
		return empresas;
	}

	public void setEmpresas(List<Empresa> empresas) {
		this.empresas = empresas;
	}

	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		AtivoInativo oldValue = this.dmSituacao;
	    this.dmSituacao = dmSituacao;
	    changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public UnidadeMedida getUnidadeMedidaModelo() {
		return unidadeMedidaModelo;
	}

	public void setUnidadeMedidaModelo(UnidadeMedida unidadeMedidaModelo) {
		UnidadeMedida oldValue = this.unidadeMedidaModelo;
	    this.unidadeMedidaModelo = unidadeMedidaModelo;
	    changeSupport.firePropertyChange("unidadeMedidaModelo", oldValue, unidadeMedidaModelo);
	}

	public Integer getIdModeloAproveitamentoCorte() {
		return idModeloAproveitamentoCorte;
	}

	public void setIdModeloAproveitamentoCorte(Integer idModeloAproveitamentoCorte) {
		Integer oldValue = this.idModeloAproveitamentoCorte;
	    this.idModeloAproveitamentoCorte = idModeloAproveitamentoCorte;
	    changeSupport.firePropertyChange("idModeloAproveitamentoCorte", oldValue, idModeloAproveitamentoCorte);	
	}

	/**
	 * Unlike getEmpresas, this returns null until setItensModelo is called.
	 */
	public List<ModeloAproveitamentoCorteItem> getItensModelo() {
		return itensModelo;
	}

	/**
	 * Replacing the list fires one event for the whole list; adding to or removing from the
	 * returned list fires none.
	 */
	public void setItensModelo(List<ModeloAproveitamentoCorteItem> itensModelo) {
		List<ModeloAproveitamentoCorteItem> oldValue = this.itensModelo;
	    this.itensModelo = itensModelo;
	    changeSupport.firePropertyChange("itensModelo", oldValue, itensModelo);			
	}

	public String getNmModeloAproveitamento() {
		return nmModeloAproveitamento;
	}

	public void setNmModeloAproveitamento(String nmModeloAproveitamento) {
		String oldValue = this.nmModeloAproveitamento;
	    this.nmModeloAproveitamento = nmModeloAproveitamento;
	    changeSupport.firePropertyChange("nmModeloAproveitamento", oldValue, nmModeloAproveitamento);			
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}
	
	/**
	 * Joins id and name with a dash, so 7 and Padrao give "7 - Padrao"; an unset value prints as
	 * null.
	 */
	public String toFormattedString() {
		return getIdModeloAproveitamentoCorte() +" - "+ getNmModeloAproveitamento();
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getCdIntegracao() {
		return cdIntegracao;
	}

	public void setCdIntegracao(String cdIntegracao) {
		String oldValue = this.cdIntegracao;
		this.cdIntegracao = cdIntegracao;
		changeSupport.firePropertyChange("cdIntegracao", oldValue, cdIntegracao);
	}

	
	
}
