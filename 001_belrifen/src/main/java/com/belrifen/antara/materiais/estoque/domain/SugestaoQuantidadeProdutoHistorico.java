/*
 * A serializable bean for one dated version of a suggested quantity: dtHrVersao marks when the
 * quantidade takes effect and sugestaoQuantidadeProduto points back to its owner. Each setter
 * keeps the old value, assigns, then fires a property change named after the field through the
 * shared protected PropertyChangeSupport.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

public class SugestaoQuantidadeProdutoHistorico implements Serializable {
	
	private Integer idSugestaoQuantidadeProdutoHistorico;
	/**
	 * Back-reference to the owning record; SugestaoQuantidadeProduto.addHistorico does not fill
	 * it, so callers set it themselves.
	 */
	private SugestaoQuantidadeProduto sugestaoQuantidadeProduto;
	/**
	 * getHistoricoNaDataHora compares this value both to sort entries and to pick the latest one
	 * at or before a requested time, so it must not be null for entries in that list.
	 */
	private LocalDateTime dtHrVersao;
	/**
	 * A boxed Double, so it can be null when no quantity has been set.
	 */
	private Double quantidade;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Protected, so subclasses can fire their own property events to the same set of listeners.
	 */
	protected PropertyChangeSupport changeSupport =	new PropertyChangeSupport(this);
		
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdSugestaoQuantidadeProdutoHistorico() {
		return idSugestaoQuantidadeProdutoHistorico;
	}

	public void setIdSugestaoQuantidadeProdutoHistorico(
			Integer idSugestaoQuantidadeProdutoHistorico) {
		Object oldValue = this.idSugestaoQuantidadeProdutoHistorico;
		this.idSugestaoQuantidadeProdutoHistorico = idSugestaoQuantidadeProdutoHistorico;
		changeSupport.firePropertyChange("idSugestaoQuantidadeProdutoHistorico", oldValue, idSugestaoQuantidadeProdutoHistorico);
	}

	public SugestaoQuantidadeProduto getSugestaoQuantidadeProduto() {
		return sugestaoQuantidadeProduto;
	}

	public void setSugestaoQuantidadeProduto(
			SugestaoQuantidadeProduto sugestaoQuantidadeProduto) {
		Object oldValue = this.sugestaoQuantidadeProduto;
		this.sugestaoQuantidadeProduto = sugestaoQuantidadeProduto;
		changeSupport.firePropertyChange("sugestaoQuantidadeProduto", oldValue, sugestaoQuantidadeProduto);
	}

	public LocalDateTime getDtHrVersao() {
		return dtHrVersao;
	}

	public void setDtHrVersao(LocalDateTime dtHrVersao) {
		Object oldValue = this.dtHrVersao;
		this.dtHrVersao = dtHrVersao;
		changeSupport.firePropertyChange("dtHrVersao", oldValue, dtHrVersao);
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		Object oldValue = this.quantidade;
		this.quantidade = quantidade;
		changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

}
