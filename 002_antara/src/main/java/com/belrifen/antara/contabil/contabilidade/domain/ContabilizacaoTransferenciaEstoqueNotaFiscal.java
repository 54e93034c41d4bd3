/*
 * Carries the inputs of one accounting run for stock-transfer invoices: company, period, origin
 * system and economic index, plus the user stamp. Its four business setters notify
 * PropertyChangeListeners with old and new values; the stamp setter does not. With no id, equals
 * or hashCode, two instances are equal only when they are the same object.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ContabilizacaoTransferenciaEstoqueNotaFiscal implements Serializable {
	
	private Empresa empresa;
	/**
	 * A Joda LocalDate, so the period carries a date with no time of day or time zone.
	 */
	private LocalDate periodo;
	private OrigemSistema origemSistema;
	private IndiceEconomico indiceEconomico;
	
	private String usuarioStamp;

    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getPeriodo() {
		return periodo;
	}

	public void setPeriodo(LocalDate periodo) {
        Object oldValue = this.periodo;
        this.periodo = periodo;
		changeSupport.firePropertyChange("periodo", oldValue, periodo);
	}

	public OrigemSistema getOrigemSistema() {
		return origemSistema;
	}

	public void setOrigemSistema(OrigemSistema origemSistema) {
        Object oldValue = this.origemSistema;
        this.origemSistema = origemSistema;
		changeSupport.firePropertyChange("origemSistema", oldValue, origemSistema);
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Assigns without firing an event, unlike the four other setters.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}	
}
