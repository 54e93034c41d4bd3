/*
 * Holds the sales summary filter as a bound bean for a single company. Each setter records the old
 * value, stores the new one and fires a change event named after the field, so listeners read the
 * filter already updated. Getters fire nothing. Representatives travel as one String,
 * cdsRepresentantes, kept exactly as given, with no parsing or checking here.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filter of the sales summary per representative.
 */
public class ResumoVendasPorRepresentanteReportFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdsRepresentantes;
	private IndiceEconomico indiceEconomicoEmpresa;
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoApresentacao;

	/**
	 * Built per instance with this filter as the event source. Old and new values are compared
	 * with equals, and only a non-null, equal pair suppresses the event; a change from null to
	 * null still notifies.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * For the company, whether an event fires depends on Empresa's own equals; two distinct
	 * objects that are equal by it swap silently.
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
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

	public String getCdsRepresentantes() {
		return cdsRepresentantes;
	}

	/**
	 * Setting "" where null was stored fires an event because the values differ, while setting the
	 * same text again does not.
	 */
	public void setCdsRepresentantes(String cdsRepresentantes) {
		String oldValue = this.cdsRepresentantes;
		this.cdsRepresentantes = cdsRepresentantes;
		changeSupport.firePropertyChange("cdsRepresentantes", oldValue, cdsRepresentantes);
	}

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		IndiceEconomico oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}

	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		IndiceEconomico oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}

	public IndiceEconomico getIndiceEconomicoApresentacao() {
		return indiceEconomicoApresentacao;
	}

	/**
	 * The three index setters fire under separate names, so a listener bound to one name hears
	 * only that index.
	 */
	public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
		IndiceEconomico oldValue = this.indiceEconomicoApresentacao;
		this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
		changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
	}
}
