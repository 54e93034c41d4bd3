/*
 * Serializable parameter bean for generating valuation groups: configuration, start and end date,
 * company, user stamp and economic index. Each setter stores the value, then fires a bound
 * property change through PropertyChangeSupport, using the field name as the property name.
 * Listeners registered here receive changes to every property. By the java.beans rules, no event
 * fires when the old and new values are equal and non-null.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoConfiguracao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class GrupoValorizacaoServiceFilter implements Serializable{

	private GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracao;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Empresa empresa;
	private String usuarioStamp;
	private IndiceEconomico indiceEconomico;
	
	/**
	 * PropertyChangeSupport is itself Serializable and writes only those listeners that are
	 * Serializable, so non-serializable listeners are dropped when the filter is serialized.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

 /**
  * Registers for all properties; there is no per-property registration here.
  */
 public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

 /**
  * Removes a listener added through addPropertyChangeListener.
  */
 public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public GrupoValorizacaoConfiguracao getGrupoValorizacaoEstadoPeleConfiguracao() {
		return grupoValorizacaoEstadoPeleConfiguracao;
	}
	public void setGrupoValorizacaoEstadoPeleConfiguracao(GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracao) {
		// The old value is captured before assignment so the event can carry both values.
		Object oldValue = this.grupoValorizacaoEstadoPeleConfiguracao;
		this.grupoValorizacaoEstadoPeleConfiguracao = grupoValorizacaoEstadoPeleConfiguracao;
		// The property name string must match the field name for listeners that filter events by
		// name; the other setters follow the same rule.
		changeSupport.firePropertyChange("grupoValorizacaoEstadoPeleConfiguracao", oldValue, grupoValorizacaoEstadoPeleConfiguracao);
	}
	public LocalDate getDtInicial() {
		return dtInicial;
	}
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
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

}
