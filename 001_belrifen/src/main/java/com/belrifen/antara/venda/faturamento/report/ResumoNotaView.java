/*
 * Groups four lists of row objects behind bound JavaBean properties. Each setter swaps the whole
 * list reference and fires a change under the property's name through the shared changeSupport;
 * nothing is copied, so each getter hands back the same list the caller stored.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.venda.faturamento.domain.ResumoNotaClienteReport;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

/** 
 * Principal View da consulta de Resumo de Faturas Emitidas.
 */
public class ResumoNotaView implements Serializable{

	/**
	 * Editing a returned list in place fires nothing here; listeners learn of changes only when a
	 * setter replaces the list.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	private List<ResumoNotaValorView> valores;
	private List<ResumoNotaCfopView> naturezas;
	private List<ResumoNotaClienteReport> resumosNotas;
	private List<ResumoNotaUnidadeView> resumosNotasUnidades;

	public List<ResumoNotaValorView> getValores() {
		return valores;
	}
	/**
	 * The old and new lists are compared with equals, which for List goes element by element, so
	 * setting a different list with the same elements in the same order fires no event.
	 */
	public void setValores(List<ResumoNotaValorView> valores) {
		List<ResumoNotaValorView> oldValue = this.valores;
		this.valores = valores;
		this.changeSupport.firePropertyChange("valores", oldValue, valores);;
	}
	public List<ResumoNotaCfopView> getNaturezas() {
		return naturezas;
	}
	public void setNaturezas(List<ResumoNotaCfopView> naturezas) {
		List<ResumoNotaCfopView> oldValue = this.naturezas;
		this.naturezas = naturezas;
		this.changeSupport.firePropertyChange("naturezas", oldValue, naturezas);
	}
	public List<ResumoNotaClienteReport> getResumosNotas() {
		return resumosNotas;
	}
	public void setResumosNotas(List<ResumoNotaClienteReport> resumosNotas) {
		List<ResumoNotaClienteReport> oldValue = this.resumosNotas;
		this.resumosNotas = resumosNotas;
		this.changeSupport.firePropertyChange("resumosNotas", oldValue, resumosNotas);
	}
	public List<ResumoNotaUnidadeView> getResumosNotasUnidades() {
		return resumosNotasUnidades;
	}
	public void setResumosNotasUnidades(List<ResumoNotaUnidadeView> resumosNotasUnidades) {
		List<ResumoNotaUnidadeView> oldValue = this.resumosNotasUnidades;
		this.resumosNotasUnidades = resumosNotasUnidades;
		this.changeSupport.firePropertyChange("resumosNotasUnidades", oldValue, resumosNotasUnidades);
	}
}
