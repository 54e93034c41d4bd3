/*
 * Carries the company code, economic-index id and a one-month date range used to query break-even
 * data. The four-argument constructor takes a year and month and fills dtInicial and dtFinal. The
 * setters, like the rest of the bean, notify PropertyChangeListeners on every real change.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@SuppressWarnings("deprecation")
public class PontoEquilibrioFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Integer cdEmpresa;
	private Integer idIndiceEconomico;

	/**
	 * Leaves every field null and skips all validation, so an instance built this way must be
	 * filled through the setters before use.
	 */
	public PontoEquilibrioFilter() {
		super();
	}
	
	/**
	 * The arguments are checked in a fixed order: empresa, then index, then year, then month. Only
	 * the first null one is reported through a BusinessRuleException. Fields are assigned
	 * directly, so no change events fire during construction.
	 */
	public PontoEquilibrioFilter(Integer cdEmpresa, Integer idIndiceEconomico, Integer nrAno, Integer nrMes) {
		super();
		if (cdEmpresa == null)
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("EMPRESA")));
		if (idIndiceEconomico == null)
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("INDICE_ECONOMICO")));
		if (nrAno == null)
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("NR_ANO")));
		if (nrMes == null)
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("MES")));
		
		this.cdEmpresa = cdEmpresa;
		this.idIndiceEconomico = idIndiceEconomico;
		
		// The range starts on day 1 of the given month. Joda rejects a month outside 1..12, so
		// nrMes 13 throws here, after the null checks have passed.
		this.dtInicial = new LocalDate(nrAno,nrMes,1);
		// The end date is derived only from the start date by DateUtils.getUltimoDiaMes.
		this.dtFinal = DateUtils.getUltimoDiaMes(dtInicial);
	}

	/**
	 * This field is protected, unlike the private support in the sibling beans, so subclasses can
	 * fire their own property events. Its initializer runs before the constructor body.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport( this ); 

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener( l );
	}

	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange( "dtInicial" , oldValue  , dtInicial );
	}
	
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange( "dtFinal" , oldValue  , dtFinal );
	}
	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	
	public void setCdEmpresa(Integer cdEmpresa) {
		Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange( "cdEmpresa" , oldValue  , cdEmpresa );
	}
	
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}
	
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		Object oldValue = this.idIndiceEconomico;
		this.idIndiceEconomico = idIndiceEconomico;
		changeSupport.firePropertyChange( "idIndiceEconomico" , oldValue  , idIndiceEconomico );
	}
	
	
	/**
	 * The string is built only from dtInicial, so a dtFinal in another month is ignored. MM pads
	 * the month to two digits, so month 3 ends the string with "03".
	 */
	public String getNrAnoMesToString(){
		return DateTimeFormat.forPattern("YYYYMM").print(getDtInicial());
	}

}
