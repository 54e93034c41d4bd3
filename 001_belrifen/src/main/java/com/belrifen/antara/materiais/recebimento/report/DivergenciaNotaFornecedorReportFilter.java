/*
 * Holds the criteria for the supplier-note divergence report: company, date range, divergence,
 * supplier, note type, supplier note and released flag. Each setter fires a property-change event
 * through one shared PropertyChangeSupport, so registered listeners see every change with its old
 * and new value. Two extra getters give the dates as text for display.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.TipoNota;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class DivergenciaNotaFornecedorReportFilter implements Serializable {

	private Empresa empresa;

	private LocalDate dtInicial;

	private LocalDate dtFinal;

	private Divergencia divergencia;

	private Pessoa fornecedor;

	private TipoNota tipoNota;

	private NotaFornecedor notaFornecedor;

	private SimNao dmNotaLiberada;

	// @formatter:off
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here receive events from every setter in this class.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	/**
	 * The old value is read before the assignment so the event carries both values.
	 * PropertyChangeSupport fires no event when the old and new values are equal and not null.
	 */
	public void setEmpresa(Empresa empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicial() {
		return this.dtInicial;
	}

	/**
	 * Setting the start date does not check it against the end date, so an inverted range is
	 * stored as given.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		final Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return this.dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		final Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public TipoNota getTipoNota() {
		return this.tipoNota;
	}

	public void setTipoNota(TipoNota tipoNota) {
		final Object oldValue = this.tipoNota;
		this.tipoNota = tipoNota;
		this.changeSupport.firePropertyChange("tipoNota", oldValue, tipoNota);
	}

	public NotaFornecedor getNotaFornecedor() {
		return this.notaFornecedor;
	}

	public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
		final Object oldValue = this.notaFornecedor;
		this.notaFornecedor = notaFornecedor;
		this.changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
	}

	public Divergencia getDivergencia() {
		return this.divergencia;
	}

	public void setDivergencia(Divergencia divergencia) {
		final Object oldValue = this.divergencia;
		this.divergencia = divergencia;
		this.changeSupport.firePropertyChange("divergencia", oldValue, divergencia);
	}

	public Pessoa getFornecedor() {
		return this.fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		final Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		this.changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public SimNao getDmNotaLiberada() {
		return this.dmNotaLiberada;
	}

	public void setDmNotaLiberada(SimNao dmNotaLiberada) {
		final Object oldValue = this.dmNotaLiberada;
		this.dmNotaLiberada = dmNotaLiberada;
		this.changeSupport.firePropertyChange("dmNotaLiberada", oldValue, dmNotaLiberada);
	}

	/**
	 * Formats with Joda's short date style for the default locale. A null date gives an empty
	 * string.
	 */
	public String getTxDtInicial() {
		return (getDtInicial() == null) ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}

	/**
	 * Same format as the start date, and also an empty string when the date is null.
	 */
	public String getTxDtFinal() {
		return (getDtFinal() == null) ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}

}
