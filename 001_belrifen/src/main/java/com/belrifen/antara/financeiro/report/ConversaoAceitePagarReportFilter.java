/*
 * Bound-property bean for a report filter holding empresas, a dtInicial to dtFinal date range, a
 * fornecedor and nrAceite. Each setter assigns the field and then fires a PropertyChangeEvent
 * named after it through the single changeSupport instance. getTxDtInicial and getTxDtFinal render
 * the ends of the range as text. The two dates are set independently, and no ordering between them
 * is enforced here.
 */
package com.belrifen.antara.financeiro.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ConversaoAceitePagarReportFilter implements Serializable {
	
	private List<Empresa> empresas;
	
	private LocalDate dtInicial;
	
	private LocalDate dtFinal;
	
	private Pessoa fornecedor;
	
	private String nrAceite;
	
	/**
	 * No event is fired when the old and new values are equal by equals and non-null, so choosing
	 * the same fornecedor again leaves listeners silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}


	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	
	
	public String getNrAceite() {
		return nrAceite;
	}

	
	public void setNrAceite(String nrAceite) {
		Object oldValue = this.nrAceite;
		this.nrAceite = nrAceite;
		changeSupport.firePropertyChange("nrAceite",oldValue,this.nrAceite);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial",oldValue,this.dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal",oldValue,this.dtFinal);
	}

	
	
	public List<Empresa> getEmpresas() {
		return empresas;
	}

	
	/**
	 * Stored by reference, so in-place edits to the list fire nothing.
	 */
	public void setEmpresas(List<Empresa> empresas) {
		Object oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas",oldValue,empresas);
	}
	

	
	public Pessoa getFornecedor() {
		return fornecedor;
	}

	
	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor",oldValue,fornecedor);
	}
	
	
	/**
	 * Each text getter returns an empty string for a null date; otherwise it uses the default
	 * locale's short date style.
	 */
	public String getTxDtInicial(){
		return getDtInicial()==null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}
	
	public String getTxDtFinal(){
		return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}

}
