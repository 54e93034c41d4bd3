/*
 * Mutable serializable bean for one item of a ModeloAproveitamentoCorte, holding its id, audit
 * stamps, parent model, a DetalheCaracteristica, peCorte, sqItemModelo and dmIsDescarte. Each
 * setter stores the new value and fires a PropertyChangeEvent named after the field, with old and
 * new values, through one PropertyChangeSupport owned by the item.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ModeloAproveitamentoCorteItem implements Serializable {
	
	private Integer idModeloAproveitamentoItem;
	
	private String usuarioStamp;
	
	private Date dataStamp;
	
	/**
	 * Back reference to the parent; setModeloAproveitamento does not add this item to the parent's
	 * itensModelo list, so the caller must set both sides to keep them consistent.
	 */
	private ModeloAproveitamentoCorte modeloAproveitamento;

	
	private DetalheCaracteristica classificacao;
	
	private Double peCorte;
	
	private Integer sqItemModelo;
	
	private SimNao dmIsDescarte;

	
	/**
	 * Events carry this item as their source, and listeners register on each item separately, not
	 * on the parent.
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);	
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public SimNao getDmIsDescarte() {
		return dmIsDescarte;
	}

	public void setDmIsDescarte(SimNao dmIsDescarte) {
		SimNao oldValue = this.dmIsDescarte;
	    this.dmIsDescarte = dmIsDescarte;
	    changeSupport.firePropertyChange("dmIsDescarte", oldValue, dmIsDescarte);
		
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getSqItemModelo() {
		return sqItemModelo;
	}

	/**
	 * sqItemModelo is stored as given; nothing here checks it for uniqueness or against the order
	 * of the parent's list.
	 */
	public void setSqItemModelo(Integer sqItemModelo) {
		Integer oldValue = this.sqItemModelo;
	    this.sqItemModelo = sqItemModelo;
	    changeSupport.firePropertyChange("sqItemModelo", oldValue, sqItemModelo);
	}

	public Integer getIdModeloAproveitamentoItem() {
		return idModeloAproveitamentoItem;
	}

	public void setIdModeloAproveitamentoItem(Integer idModeloAproveitamentoItem) {
		Integer oldValue = this.idModeloAproveitamentoItem;
	    this.idModeloAproveitamentoItem = idModeloAproveitamentoItem;
	    changeSupport.firePropertyChange("idModeloAproveitamentoItem", oldValue, idModeloAproveitamentoItem);
	}

	
	public ModeloAproveitamentoCorte getModeloAproveitamento() {
		return modeloAproveitamento;
	}

	public void setModeloAproveitamento(ModeloAproveitamentoCorte modeloAproveitamento) {
		ModeloAproveitamentoCorte oldValue = this.modeloAproveitamento;
	    this.modeloAproveitamento = modeloAproveitamento;
	    changeSupport.firePropertyChange("modeloAproveitamento", oldValue, modeloAproveitamento);
		
	}

	public Double getPeCorte() {
		return peCorte;
	}

	/**
	 * Stored as given, including null, with no range check here; a change between equal Double
	 * values fires no event.
	 */
	public void setPeCorte(Double peCorte) {
		Double oldValue = this.peCorte;
	    this.peCorte = peCorte;
	    changeSupport.firePropertyChange("peCorte", oldValue, peCorte);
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

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public DetalheCaracteristica getClassificacao() {
		return classificacao;
	}

	public void setClassificacao(DetalheCaracteristica classificacao) {
		DetalheCaracteristica oldValue = this.classificacao;
	    this.classificacao = classificacao;
	    changeSupport.firePropertyChange("classificacao", oldValue, classificacao);
	}

	
}
