/*
 * Holds the report's filter criteria as a bound JavaBean: each setter stores the value and then
 * fires a PropertyChangeEvent named after the property through changeSupport, so registered
 * listeners see every edit. Besides the person, date, market and period fields, it keeps a
 * country, a Locale and a list of Empresa. Two helpers turn that list into a comma-separated code
 * string and a newline-separated display text.
 */
package com.belrifen.antara.geral.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

public class FichaFinanceiraFilter implements Serializable {
	private String cdPessoa;
	private IndiceEconomico indiceEconomico;
	private LocalDate dtInicialPeriodoTitulos;
	private LocalDate dtFinalPeriodoTitulos;
	private LocalDate dtInicialPeriodoObservacao;
	private LocalDate dtFinalPeriodoObservacao;
	private String cdTipoMercado;
	private String cdTipoPeriodo;
	private Pais pais;
	private Locale local;
	private List<Empresa> empresas;
	
	/**
	 * Created with this filter as the event source; listeners added through
	 * addPropertyChangeListener are held here and notified by every setter.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * cdPessoa starts as an empty string rather than null, so the first setCdPessoa reports "" as
	 * the old value.
	 */
	public FichaFinanceiraFilter() {
		this.cdPessoa = "";		
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l){
		 changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	public void setCdPessoa(String cdPessoa) {
		// The old value is read before assignment so the event carries both values;
		// PropertyChangeSupport sends nothing when old and new are equal and non-null, and each
		// setter below follows the same order.
		Object oldValue = this.cdPessoa;
		this.cdPessoa = cdPessoa;
		changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);				
	}
			
	public String getCdPessoa() {
		return cdPessoa;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);						
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public LocalDate getDtInicialPeriodoTitulos() {
		return dtInicialPeriodoTitulos;
	}

	public LocalDate getDtFinalPeriodoTitulos() {
		return dtFinalPeriodoTitulos;
	}
	
	public LocalDate getDtInicialPeriodoObservacao() {
		return dtInicialPeriodoObservacao;
	}

	public LocalDate getDtFinalPeriodoObservacao() {
		return dtFinalPeriodoObservacao;
	}

	public String getCdTipoMercado() {
		return cdTipoMercado;
	}

	public String getCdTipoPeriodo() {
		return cdTipoPeriodo;
	}
	
	public void setDtInicialPeriodoTitulos(LocalDate dtInicialPeriodoTitulos) {
		Object oldValue = this.dtInicialPeriodoTitulos;
		this.dtInicialPeriodoTitulos = dtInicialPeriodoTitulos;
		changeSupport.firePropertyChange("dtInicialPeriodoTitulos", oldValue, dtInicialPeriodoTitulos);						
	}

	public void setDtFinalPeriodoTitulos(LocalDate dtFinalPeriodoTitulos) {
		Object oldValue = this.dtFinalPeriodoTitulos;
		this.dtFinalPeriodoTitulos = dtFinalPeriodoTitulos;
		changeSupport.firePropertyChange("dtFinalPeriodoTitulos", oldValue, dtFinalPeriodoTitulos);						
	}			
	
	public void setDtInicialPeriodoObservacao(LocalDate dtInicialPeriodoObservacao) {
		Object oldValue = this.dtInicialPeriodoObservacao;
		this.dtInicialPeriodoObservacao = dtInicialPeriodoObservacao;
		changeSupport.firePropertyChange("dtInicialPeriodoObservacao", oldValue, dtInicialPeriodoObservacao);						
	}
	
	public void setDtFinalPeriodoObservacao(LocalDate dtFinalPeriodoObservacao) {
		Object oldValue = this.dtFinalPeriodoObservacao;
		this.dtFinalPeriodoObservacao = dtFinalPeriodoObservacao;
		changeSupport.firePropertyChange("dtFinalPeriodoObservacao", oldValue, dtFinalPeriodoObservacao);						
	}
	
	public void setCdTipoMercado(String cdTipoMercado) {
		Object oldValue = this.cdTipoMercado;
		this.cdTipoMercado = cdTipoMercado;
		changeSupport.firePropertyChange("cdTipoMercado", oldValue, cdTipoMercado);						
	}
	
	public void setCdTipoPeriodo(String cdTipoPeriodo) {
		Object oldValue = this.cdTipoPeriodo;
		this.cdTipoPeriodo = cdTipoPeriodo;
		changeSupport.firePropertyChange("cdTipoPeriodo", oldValue, cdTipoPeriodo);						
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		Object oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);						
	}

	public Locale getLocal() {
		return local;
	}

	public void setLocal(Locale local) {
		Object oldValue = this.local;
		this.local = local;
		changeSupport.firePropertyChange("local", oldValue, local);
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	/**
	 * Stores the caller's list itself, so later changes made to that list fire no event.
	 */
	public void setEmpresas(List<Empresa> empresas) {
		Object oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	/**
	 * Joins each getCdEmpresa value in list order with commas and no spaces, such as 1,2,3 for
	 * three Empresa entries; a list that CollectionsUtil.isEmpty reports empty yields null rather
	 * than an empty string.
	 */
	public String getCdsEmpresas() {
		if(CollectionsUtil.isEmpty(getEmpresas()) ) {
			return null;
		}
		
		StringBuilder cdsEmpresas = new StringBuilder();
		Iterator<Empresa> iterator = getEmpresas().iterator();
		while(iterator.hasNext()) {
			Empresa empresa = iterator.next();
			cdsEmpresas.append(empresa.getCdEmpresa());
			
			// Looking ahead with hasNext puts a comma only between codes, never after the last
			// one.
			if(iterator.hasNext()) {
				cdsEmpresas.append(",");
			}
		}
		
		return cdsEmpresas.toString();
	}
	
	/**
	 * Puts each Empresa's toFormattedString on its own line; unlike getCdsEmpresas it has no
	 * empty-list check and returns an empty string for an empty list.
	 */
	public String getEmpresasFormatted() {		
		StringBuilder empresas = new StringBuilder();
		for (Empresa empresa : getEmpresas()) {
			// The newline depends on text already built, not on position, so an entry whose
			// formatted string is empty adds no line break before the next one.
			if(!empresas.toString().isEmpty()) {
				empresas.append("\n");
			}
			empresas.append(empresa.toFormattedString());			
		}
		return empresas.toString();
	}
}
