/*
 * Holds the filter values for a sample-control report. Each setter fires a property change event
 * so bound listeners stay in sync. It also offers the start and end dates formatted as text.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ControleAmostraReportFilter implements Serializable {
	
	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdsClientes;
	private String cdsEspessuras;
	private String cdsCores;
	private String cdsArtigos;
	private String cdsTiposOP;
	
	/**
	 * PropertyChangeSupport sends no event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial){
		// Saves the previous value before assigning it, so listeners receive both the old and the
		// new value.
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal){
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa){
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public void setCdsArtigos(String cdsArtigos) {
		
		String oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
		
	}

	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsCores(String cdsCores) {

		String oldValue = this.cdsCores;
		this.cdsCores = cdsCores;
		changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
		
	}

	public String getCdsCores() {
		return cdsCores;
	}

	public String getCdsEspessuras() {
		return this.cdsEspessuras;
	}
	
	public void setCdsEspessuras(String cdsEspessuras) {

		String oldValue = this.cdsEspessuras;
		this.cdsEspessuras = cdsEspessuras;
		changeSupport.firePropertyChange("cdsEspessuras", oldValue, cdsEspessuras);
		
	}

	public String getCdsClientes() {
		return this.cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		
		String oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
		
	}

	public String getCdsTiposOP() {
		return cdsTiposOP;
	}

	public void setCdsTiposOP(String cdsTiposOP) {
		
		String oldValue = this.cdsTiposOP;
		this.cdsTiposOP = cdsTiposOP;
		changeSupport.firePropertyChange("cdsTiposOP", oldValue, cdsTiposOP);
		
	}
	
	public String getTxDtInicial(){
		// Gives an empty string when there is no date; otherwise formats it in Joda's short date
		// style for the default locale.
		return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}
	
	public String getTxDtFinal(){
		// Uses the same rule as the start date: empty when null, short style otherwise.
		return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}
}
