/*
 * Serializable bean that holds eight criteria values: tipoPeriodo with a dtInicial/dtFinal range,
 * an artigo, a situacaoOrdemProducao string, an OrdemProducao, a MotivoAtraso and an Empresa. It
 * only stores the values and announces each change through PropertyChangeSupport; it applies none
 * of the criteria itself. Every field starts null, and none is validated.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class OpMotivoAtrasoEmLoteFilter implements Serializable {

	/**
	 * Free text: nothing here limits it to known values or ties it to the date pair below.
	 */
	private String tipoPeriodo;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private DetalheCaracteristica artigo;
	private String situacaoOrdemProducao;
	private OrdemProducao ordemProducao;
	private MotivoAtraso motivoAtraso;
	private Empresa empresa;

	/**
	 * Protected, so subclasses can fire their own events through the same listener list.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Only whole-bean registration is offered. A listener hears every property and must check
	 * getPropertyName, for example "dtFinal", to react to just one.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getTipoPeriodo() {
		return tipoPeriodo;
	}

	public void setTipoPeriodo(String tipoPeriodo) {
		Object oldValue = this.tipoPeriodo;
		this.tipoPeriodo = tipoPeriodo;
		changeSupport.firePropertyChange("tipoPeriodo", oldValue, tipoPeriodo);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * There is no check against dtFinal, so a dtInicial later than dtFinal is accepted and still
	 * fires the event.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public String getSituacaoOrdemProducao() {
		return situacaoOrdemProducao;
	}

	public void setSituacaoOrdemProducao(String situacaoOrdemProducao) {
		Object oldValue = this.situacaoOrdemProducao;
		this.situacaoOrdemProducao = situacaoOrdemProducao;
		changeSupport.firePropertyChange("situacaoOrdemProducao", oldValue, situacaoOrdemProducao);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}
	
	public MotivoAtraso getMotivoAtraso() {
		return motivoAtraso;
	}

	public void setMotivoAtraso(MotivoAtraso motivoAtraso) {
		Object oldValue = this.motivoAtraso;
		this.motivoAtraso = motivoAtraso;
		changeSupport.firePropertyChange("motivoAtraso", oldValue, motivoAtraso);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

}
