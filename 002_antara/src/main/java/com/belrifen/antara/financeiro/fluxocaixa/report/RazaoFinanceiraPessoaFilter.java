/*
 * Holds the criteria for the per-person financial ledger report. These are a limit date, company,
 * person group and person codes kept as plain strings, and two economic indices. Every setter
 * records the old value, assigns the new one and fires a property change event named after the
 * field, so bound components can follow edits.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class RazaoFinanceiraPessoaFilter implements Serializable {

	private LocalDate dtLimite;
	/**
	 * The codes are stored as a single String rather than a collection. The code here neither
	 * parses nor validates it, so its format is set by whoever reads it.
	 */
	private String cdsEmpresas;
	private String cdsGruposPessoas;
	private String cdsPessoas;
	private IndiceEconomico indiceEconomicoApresentacao;
	private IndiceEconomico indiceEconomicoFiltro;
	
	/**
	 * Shared by all setters, so a listener added here receives events for every property. Equal
	 * non-null old and new values produce no event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}

	
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	public LocalDate getDtLimite() {
		return dtLimite;
	}
	
	
	public void setDtLimite(LocalDate dtLimite) {
		// The previous value is read before assignment because the event must carry both the old
		// and the new value.
		LocalDate oldValue = this.dtLimite;
		this.dtLimite = dtLimite;
		changeSupport.firePropertyChange("dtLimite", oldValue, dtLimite);
	}
	
	
	public String getCdsEmpresas() {
		return cdsEmpresas;
	}
	
	
	public void setCdsEmpresas(String cdsEmpresas) {
		String oldValue = this.cdsEmpresas;
		this.cdsEmpresas = cdsEmpresas;
		changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
	}
	
	
	public String getCdsGruposPessoas() {
		return cdsGruposPessoas;
	}
	
	
	public void setCdsGruposPessoas(String cdsGruposPessoas) {
		String oldValue = this.cdsGruposPessoas;
		this.cdsGruposPessoas = cdsGruposPessoas;
		changeSupport.firePropertyChange("cdsGruposPessoas", oldValue, cdsGruposPessoas);
	}
	
	
	public String getCdsPessoas() {
		return cdsPessoas;
	}
	
	
	public void setCdsPessoas(String cdsPessoas) {
		String oldValue = this.cdsPessoas;
		this.cdsPessoas = cdsPessoas;
		changeSupport.firePropertyChange("cdsPessoas", oldValue, cdsPessoas);
	}


	public IndiceEconomico getIndiceEconomicoApresentacao() {
		return indiceEconomicoApresentacao;
	}


	public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
		IndiceEconomico oldValue = this.indiceEconomicoApresentacao;
		this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
		changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
	}


	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}


	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		IndiceEconomico oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}
	
	
	
	
	
}
