/*
 * Holds the criteria for a pallet measurement report as a serializable bean that announces every
 * change. Each setter keeps the old value, stores the new one, then fires a change event named
 * after the field through the shared PropertyChangeSupport. Listeners are added and removed
 * through the two delegating methods. The Tx getters turn the two dates into display text.
 */
package com.belrifen.antara.industrial.medicao.report.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PalletMedidoraReportFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdsArtigo;
	private String cdsNrsPedidoCliente;
	private String cdsNrsPallet;
	private String cdsNrsOrdemProducao;
	/**
	 * Created in the constructor with this bean as the event source. Every setter relies on it
	 * being non-null.
	 */
	private PropertyChangeSupport changeSupport;
	
	public PalletMedidoraReportFilter() {
		this.changeSupport = new PropertyChangeSupport(this);
	}
	
	/**
	 * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// The old value must be read before the assignment so the event can carry it.
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null, so setting the same date twice notifies only once.
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;		
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}	
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;		
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}	
	
	/**
	 * The event name is the field name as a string. A listener keyed on "cdsArtigo" stops hearing
	 * changes if the field is renamed without changing this literal.
	 */
	public void setCdsArtigo(String cdsArtigo) {
		String oldValue = this.cdsArtigo;
		this.cdsArtigo = cdsArtigo;
		changeSupport.firePropertyChange("cdsArtigo", oldValue, cdsArtigo);
	}

	public String getCdsArtigo() {
		return cdsArtigo;
	}
	
	public void setCdsNrsOrdemProducao(String cdsNrsOrdemProducao) {
		String oldValue = this.cdsNrsOrdemProducao;
		this.cdsNrsOrdemProducao = cdsNrsOrdemProducao;
		changeSupport.firePropertyChange("cdsNrsOrdemProducao", oldValue, cdsNrsOrdemProducao);
	}

	public String getCdsNrsOrdemProducao() {
		return cdsNrsOrdemProducao;
	}
	
	public String getCdsNrsPallet() {
		return cdsNrsPallet;
	}

	public void setCdsNrsPallet(String cdsNrsPallet) {
		String oldValue = this.cdsNrsPallet;
		this.cdsNrsPallet = cdsNrsPallet;
		changeSupport.firePropertyChange("cdsNrsPallet", oldValue, cdsNrsPallet);
	}
	
	public String getCdsNrsPedidoCliente() {
		return cdsNrsPedidoCliente;
	}

	public void setCdsNrsPedidoCliente(String cdsNrsPedidoCliente) {
		String oldValue = this.cdsNrsPedidoCliente;
		this.cdsNrsPedidoCliente = cdsNrsPedidoCliente;
		changeSupport.firePropertyChange("cdsNrsPedidoCliente", oldValue, cdsNrsPedidoCliente);
	}
	
	public String getTxDtInicial() {		
		// Returns an empty string for a null date. Otherwise it uses Joda's short date style in
		// the JVM default locale, since no locale is given here.
		return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}
	
	public String getTxDtFinal() {
		return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}
}
