/*
 * Carries the selection criteria for an import-share summary: a company, product codes, product
 * group codes, a start and end date, and an economic index. Each setter first keeps the old value,
 * then stores the new one, then fires a PropertyChangeEvent named after the field, so bound
 * listeners see both values. PropertyChangeSupport skips the event when old and new values are
 * equal and non-null, so setting the same value again notifies no one. Nothing here checks that
 * the start date comes before the end date.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ResumoApuracaoParcelaImportacaoFilter implements Serializable{
	
	private Empresa empresa;
	/**
	 * Holds several codes in a single string; this class never parses it, so its format is
	 * whatever the consumer of the filter expects.
	 */
	private String cdsProdutos;
	private String cdsGruposProdutos;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private IndiceEconomico indiceEconomico;
		
	/**
	 * Serializing the filter also serializes this support object, which writes out only those
	 * registered listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Listeners tell properties apart only by the name string passed here, so a renamed field must
	 * keep that string matching or listeners stop reacting.
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public String getCdsProdutos() {
		return cdsProdutos;
	}

	public void setCdsProdutos(String cdsProdutos) {
		String oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		this.changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}
	
	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}
	
	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		String oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		this.changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}	

	/**
	 * Only the setters fire events; code that writes the date fields directly would change the
	 * filter without telling any listener.
	 */
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

}
