/*
 * Holds transport parameters for one company: four Double values, the company given both as a code
 * and as an Empresa object, and two pairs of financial event and accounting suggestion, one pair
 * marked Proprio and one marked Terceiro. It is a plain bound bean. Each setter stores the value
 * and fires a change event named after the field, carrying the previous value, and each getter
 * returns the field as stored, null included. Nothing links cdEmpresa to empresa, so a caller that
 * sets one must also set the other to keep them consistent.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ParametroTransporte implements Serializable {

	private Integer cdEmpresa;
	private Empresa empresa;

	/**
	 * The four Double parameters have no default and no range check. A getter returns null until
	 * its setter has been called, so callers that do arithmetic on these values must handle null.
	 */
	private Double vlPeContribPrevidenciaria;
	private Double vlPeSestSenat;
	private Double vlPeInssEmpresa;
	private Double vlPeReducao;

	private EventoFinanceiro eventoFinanceiroProprio;
	private SugestaoContabil sugestaoContabilProprio;

	private EventoFinanceiro eventoFinanceiroTerceiro;
	private SugestaoContabil sugestaoContabilTerceiro;

	/**
	 * This is serialized with the bean because PropertyChangeSupport is Serializable. It writes
	 * out only listeners that are themselves Serializable, so any other listeners are gone after a
	 * serialization round trip.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * Listeners get events from every setter below. Registering the same listener twice makes it
	 * receive each event twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		// Event names match the field names exactly, so a listener or binding keyed on that string
		// must change if the field is renamed. Equal non-null old and new values fire nothing.
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Double getVlPeContribPrevidenciaria() {
		return vlPeContribPrevidenciaria;
	}

	public void setVlPeContribPrevidenciaria(Double vlPeContribPrevidenciaria) {
		Object oldValue = this.vlPeContribPrevidenciaria;
		this.vlPeContribPrevidenciaria = vlPeContribPrevidenciaria;
		changeSupport.firePropertyChange("vlPeContribPrevidenciaria",
				oldValue, vlPeContribPrevidenciaria);
	}

	public Double getVlPeSestSenat() {
		return vlPeSestSenat;
	}

	public void setVlPeSestSenat(Double vlPeSestSenat) {
		Object oldValue = this.vlPeSestSenat;
		this.vlPeSestSenat = vlPeSestSenat;
		changeSupport.firePropertyChange("vlPeSestSenat", oldValue,
				vlPeSestSenat);
	}

	public Double getVlPeInssEmpresa() {
		return vlPeInssEmpresa;
	}

	public void setVlPeInssEmpresa(Double vlPeInssEmpresa) {
		Object oldValue = this.vlPeInssEmpresa;
		this.vlPeInssEmpresa = vlPeInssEmpresa;
		changeSupport.firePropertyChange("vlPeInssEmpresa", oldValue,
				vlPeInssEmpresa);
	}

	public Double getVlPeReducao() {
		return vlPeReducao;
	}

	public void setVlPeReducao(Double vlPeReducao) {
		Object oldValue = this.vlPeReducao;
		this.vlPeReducao = vlPeReducao;
		changeSupport.firePropertyChange("vlPeReducao", oldValue, vlPeReducao);
	}

	public EventoFinanceiro getEventoFinanceiroProprio() {
		return eventoFinanceiroProprio;
	}

	public void setEventoFinanceiroProprio(
			EventoFinanceiro eventoFinanceiroProprio) {
		Object oldValue = this.eventoFinanceiroProprio;
		this.eventoFinanceiroProprio = eventoFinanceiroProprio;
		changeSupport.firePropertyChange("eventoFinanceiroProprio", oldValue,
				eventoFinanceiroProprio);
	}

	public SugestaoContabil getSugestaoContabilProprio() {
		return sugestaoContabilProprio;
	}

	public void setSugestaoContabilProprio(
			SugestaoContabil sugestaoContabilProprio) {
		Object oldValue = this.sugestaoContabilProprio;
		this.sugestaoContabilProprio = sugestaoContabilProprio;
		changeSupport.firePropertyChange("sugestaoContabilProprio", oldValue,
				sugestaoContabilProprio);
	}

	public EventoFinanceiro getEventoFinanceiroTerceiro() {
		return eventoFinanceiroTerceiro;
	}

	public void setEventoFinanceiroTerceiro(
			EventoFinanceiro eventoFinanceiroTerceiro) {
		Object oldValue = this.eventoFinanceiroTerceiro;
		this.eventoFinanceiroTerceiro = eventoFinanceiroTerceiro;
		changeSupport.firePropertyChange("eventoFinanceiroTerceiro", oldValue,
				eventoFinanceiroTerceiro);
	}

	public SugestaoContabil getSugestaoContabilTerceiro() {
		return sugestaoContabilTerceiro;
	}

	public void setSugestaoContabilTerceiro(
			SugestaoContabil sugestaoContabilTerceiro) {
		Object oldValue = this.sugestaoContabilTerceiro;
		this.sugestaoContabilTerceiro = sugestaoContabilTerceiro;
		changeSupport.firePropertyChange("sugestaoContabilTerceiro", oldValue,
				sugestaoContabilTerceiro);
	}

}
