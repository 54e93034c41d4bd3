/*
 * Groups string code lists, a LocalDate range, an idPreLancamento, an Empresa and usuarioLogado as
 * a JavaBean. Every setter stores the new value and then fires a property change with the old and
 * new values through one shared PropertyChangeSupport. It defines no equals, hashCode or toString
 * of its own, so it keeps the identity-based versions from Object.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class TransportePreLancamento implements Serializable {	
	/**
	 * The code-list fields start as empty strings rather than null, so reading them before any
	 * setter call gives ""; passing null to a setter replaces that default.
	 */
	private String cdsOrigensContabeis = "";
	private String cdsOrigensSistema = "";
	/**
	 * The two dates are set independently; nothing here checks that dtInicial is not after
	 * dtFinal.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Integer idPreLancamento;
	private String cdsEmpresas = "";
	private Empresa empresa;
	private String usuarioLogado;
	/**
	 * Shared by all setters; PropertyChangeSupport fires nothing when the old and new values are
	 * equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	
	
	// For PCS-based observers :: ----------------------------------------------
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }   

	public String getCdsOrigensContabeis() {
		return cdsOrigensContabeis;
	}

	/**
	 * The event is named "cdsOrigensContabeis" so that listeners bound to the property receive it.
	 */
	public void setCdsOrigensContabeis(String cdsOrigensContabeis) {
		Object oldValue = this.cdsOrigensContabeis;
		this.cdsOrigensContabeis = cdsOrigensContabeis;
		changeSupport.firePropertyChange("cdsOrigensContabeis", oldValue, cdsOrigensContabeis);
	}

	public String getCdsOrigensSistema() {
		return cdsOrigensSistema;
	}

	public void setCdsOrigensSistema(String cdsOrigensSistema) {
		Object oldValue = this.cdsOrigensSistema;
		this.cdsOrigensSistema = cdsOrigensSistema;
		changeSupport.firePropertyChange("cdsOrigensSistema", oldValue, cdsOrigensSistema);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public Integer getIdPreLancamento() {
		return idPreLancamento;
	}

	/**
	 * Setting the same id again does not notify listeners, since Integer equality suppresses the
	 * event.
	 */
	public void setIdPreLancamento(Integer idPreLancamento) {
		Object oldValue = this.idPreLancamento;
		this.idPreLancamento = idPreLancamento;
		changeSupport.firePropertyChange("idPreLancamento", oldValue, idPreLancamento);
	}

	public void setUsuarioLogado(String usuarioLogado) {
		Object oldValue = this.usuarioLogado;
		this.usuarioLogado = usuarioLogado;
		changeSupport.firePropertyChange("usuarioLogado", oldValue, usuarioLogado);
	}

	public String getUsuarioLogado() {
		return usuarioLogado;
	}

	/**
	 * Stores the Empresa as given; cdsEmpresas is a separate field and is not updated from it.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public String getCdsEmpresas() {
		return cdsEmpresas;
	}

	public void setCdsEmpresas(String cdsEmpresas) {
		Object oldValue = this.cdsEmpresas;
		this.cdsEmpresas = cdsEmpresas;
		changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
	}
}
