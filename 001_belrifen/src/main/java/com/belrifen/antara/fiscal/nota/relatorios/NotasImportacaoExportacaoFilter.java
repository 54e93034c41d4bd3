/*
 * Holds the criteria for the import/export invoice report: a date range, company, entry or exit
 * type, person, financial event, and two economic indexes, one foreign and one national. Each
 * setter stores the new value and then fires a property change event with the old and new values,
 * so listeners registered through addPropertyChangeListener see each change. PropertyChangeSupport
 * skips the event when the old and new values are equal and non-null.
 */
package com.belrifen.antara.fiscal.nota.relatorios;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class NotasImportacaoExportacaoFilter implements Serializable {

	private LocalDate dtInicial;

	private LocalDate dtFinal;

	private Empresa empresa;
	
	/**
	 * Decides the report branch: ENTRADA selects supplier invoices, and any other value, including
	 * null, selects customer invoices.
	 */
	private EntradaSaida dmTipoNota;

	/**
	 * Index whose values fill the foreign-currency column and the rate column of each report row.
	 */
	private IndiceEconomico indiceEstrangeiro;
	
	/**
	 * Index used only for the national-currency value column.
	 */
	private IndiceEconomico indiceNacional;
	
	private EventoFinanceiro eventoFinanceiro;
	
	private Pessoa pessoa;
	
	/**
	 * Created with this filter as the event source. It is final, so registered listeners stay
	 * attached for the object's whole life.
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public NotasImportacaoExportacaoFilter() {

	}
	
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(final LocalDate dtInicial) {
		// The old value is read before the assignment so the event can carry both values. Every
		// setter below repeats this pattern.
		final LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(final LocalDate dtFinal) {
		final LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(final Empresa empresa) {
		final Empresa oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public void setEventoFinanceiro(final EventoFinanceiro eventoFinanceiro) {
		final EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		this.changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}

	public void setDmTipoNota(final EntradaSaida dmTipoNota) {
		final EntradaSaida oldValue = this.dmTipoNota;
		this.dmTipoNota = dmTipoNota;
		this.changeSupport.firePropertyChange("dmTipoNota", oldValue, dmTipoNota);
	}

	public EntradaSaida getDmTipoNota() {
		return dmTipoNota;
	}

	public void setPessoa(final Pessoa pessoa) {
		final Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		this.changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setIndiceEstrangeiro(final IndiceEconomico indiceEstrangeiro) {
		final IndiceEconomico oldValue = this.indiceEstrangeiro;
		this.indiceEstrangeiro = indiceEstrangeiro;
		this.changeSupport.firePropertyChange("indiceEstrangeiro", oldValue, indiceEstrangeiro);
	}

	public IndiceEconomico getIndiceEstrangeiro() {
		return indiceEstrangeiro;
	}

	public void setIndiceNacional(final IndiceEconomico indiceNacional) {
		final IndiceEconomico oldValue = this.indiceNacional;
		this.indiceNacional = indiceNacional;
		this.changeSupport.firePropertyChange("indiceNacional", oldValue, indiceNacional);
	}

	public IndiceEconomico getIndiceNacional() {
		return indiceNacional;
	}
}
