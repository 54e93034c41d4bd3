/*
 * Carries the criteria for a report over AplicacaoFinanceiraCDB records: an example entity, a
 * company code, an economic index id and a start and end date. Each setter keeps the previous
 * value, stores the new one and then fires a property change event named after the field, carrying
 * both values.
 */
package com.belrifen.antara.financeiro.dto;

import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraCDB;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class AplicacaoFinanceiraCDBReportFilter implements Serializable{
	
	private AplicacaoFinanceiraCDB example;
	private Integer cdEmpresa;
	private Integer idIndiceEconomico;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	

	/**
	 * PropertyChangeSupport drops events whose old and new values are equal and non-null, so
	 * setting the same date twice fires only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public AplicacaoFinanceiraCDB getExample() {
		return example;
	}
	public void setExample(AplicacaoFinanceiraCDB example) {
		AplicacaoFinanceiraCDB old = this.example;
		this.example = example;
		changeSupport.firePropertyChange("example", old,
				example);
	}
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		Integer old = this.cdEmpresa;
		this.cdEmpresa= cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", old,
				cdEmpresa);
	}
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		Integer old = this.idIndiceEconomico;
		this.idIndiceEconomico= idIndiceEconomico;
		changeSupport.firePropertyChange("idIndiceEconomico", old,
				idIndiceEconomico);
	}
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate old = this.dtInicial;
		this.dtInicial= dtInicial;
		changeSupport.firePropertyChange("dtInicial", old,
				dtInicial);
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate old = this.dtFinal;
		this.dtFinal= dtFinal;
		changeSupport.firePropertyChange("dtFinal", old,
				dtFinal);
	}
	
	
	
	
	
}
