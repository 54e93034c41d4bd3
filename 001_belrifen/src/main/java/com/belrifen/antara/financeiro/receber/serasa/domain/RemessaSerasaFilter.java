/*
 * Carries the criteria for generating remittances: responsible company, company list, period,
 * periodicity, installments to exclude and output directory. Every setter except the one for
 * automatic period splitting fires a property-change event named after its field.
 * RemessaSerasaFilterSplitter copies the filter with BeanUtils.cloneBean and overwrites the dates
 * of each copy.
 */
package com.belrifen.antara.financeiro.receber.serasa.domain;

import com.belrifen.antara.enums.PeriodicidadeRemessaSerasa;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class RemessaSerasaFilter implements Serializable {
	
	/**
	 * PropertyChangeSupport skips the event when old and new values are equal and non-null, so
	 * setting the same value again notifies no listener.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
	}

	private Empresa empresaResponsavel;
	private List<Empresa> empresas;
	/**
	 * Splitting by day or week walks from dtInicial to dtFinal, so both must be non-null when
	 * splitting is on.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private PeriodicidadeRemessaSerasa dmPeriodicidade;
	/**
	 * RemessaSerasaService streams this list without a null check and turns its selected entries
	 * into exclusion titles, so it must be set, even if empty, before generating.
	 */
	private List<TituloParcelaReceber> parcelasExcluir;
	private File diretorioGeracaoArquivos;
	/**
	 * Defaults to true, so a new filter is split by its periodicity unless this is turned off; its
	 * setter fires no change event.
	 */
	private boolean quebraPeriodosAutomaticamente = true;

	public Empresa getEmpresaResponsavel() {
		return empresaResponsavel;
	}

	public void setEmpresaResponsavel(Empresa empresaResponsavel) {
		Object oldValue = this.empresaResponsavel;
		this.empresaResponsavel = empresaResponsavel;
		changeSupport.firePropertyChange("empresaResponsavel", oldValue, empresaResponsavel);
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	public void setEmpresas(List<Empresa> empresas) {
		Object oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public PeriodicidadeRemessaSerasa getDmPeriodicidade() {
		return dmPeriodicidade;
	}

	public void setDmPeriodicidade(PeriodicidadeRemessaSerasa dmPeriodicidade) {
		Object oldValue = this.dmPeriodicidade;
		this.dmPeriodicidade = dmPeriodicidade;
		changeSupport.firePropertyChange("dmPeriodicidade", oldValue, dmPeriodicidade);
	}

	public List<TituloParcelaReceber> getParcelasExcluir() {
		return parcelasExcluir;
	}

	public void setParcelasExcluir(List<TituloParcelaReceber> parcelasExcluir) {
		Object oldValue = this.parcelasExcluir;
		this.parcelasExcluir = parcelasExcluir;
		changeSupport.firePropertyChange("parcelasExcluir", oldValue, parcelasExcluir);
	}

	public File getDiretorioGeracaoArquivos() {
		return diretorioGeracaoArquivos;
	}

	public void setDiretorioGeracaoArquivos(File diretorioGeracaoArquivos) {
		Object oldValue = this.diretorioGeracaoArquivos;
		this.diretorioGeracaoArquivos = diretorioGeracaoArquivos;
		changeSupport.firePropertyChange("diretorioGeracaoArquivos", oldValue, diretorioGeracaoArquivos);
	}

	public void setQuebraPeriodosAutomaticamente(boolean quebraPeriodosAutomaticamente) {
		this.quebraPeriodosAutomaticamente = quebraPeriodosAutomaticamente;
	}
	
	public boolean isQuebraPeriodosAutomaticamente() {
		return quebraPeriodosAutomaticamente;
	}
	
}
