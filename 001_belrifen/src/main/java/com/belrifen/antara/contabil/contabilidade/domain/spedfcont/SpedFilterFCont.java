/*
 * Serializable bean that holds the inputs for one FCont generation: the company, a string of
 * company codes, the period bounds, the plan type, the bookkeeping type and whether closing
 * entries count. Each setter stores the new value and then notifies any registered
 * PropertyChangeListener with the property name, the old value and the new value, so a bound form
 * can track edits.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfcont;

import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoEscrituracao;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class SpedFilterFCont implements Serializable {
	private Empresa empresa;
	/**
	 * SpedFCont passes this string unchanged to the result-balance query and to the trial-balance
	 * filter.
	 */
	private String cdsEmpresas;
	/**
	 * In quarterly mode SpedFCont uses only this date's year to set the quarter bounds.
	 */
	private LocalDate dtInicioPeriodo;
	private LocalDate dtFimPeriodo;
	private TipoPlano tipoPlano;
	private TipoEscrituracao tipoEscrituracao;
	/**
	 * SpedFCont sends "S" to the trial balance only for SIM; null or any other value becomes "N".
	 */
	private SimNao dmConsideraEncerramentos;
	/**
	 * Created with this bean as the event source; PropertyChangeSupport does not fire an event
	 * when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * The field is assigned before the event fires, so a listener that reads back through the
	 * getter sees the new value.
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getCdsEmpresas() {
		return cdsEmpresas;
	}

	public void setCdsEmpresas(String cdsEmpresas) {
		String oldValue = this.cdsEmpresas;
		this.cdsEmpresas = cdsEmpresas;
		changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
	}

	public LocalDate getDtInicioPeriodo() {
		return dtInicioPeriodo;
	}

	public void setDtInicioPeriodo(LocalDate dtInicioPeriodo) {
		LocalDate oldValue = this.dtInicioPeriodo;
		this.dtInicioPeriodo = dtInicioPeriodo;
		changeSupport.firePropertyChange("dtInicioPeriodo", oldValue, dtInicioPeriodo);
	}

	public LocalDate getDtFimPeriodo() {
		return dtFimPeriodo;
	}

	public void setDtFimPeriodo(LocalDate dtFimPeriodo) {
		LocalDate oldValue = this.dtFimPeriodo;
		this.dtFimPeriodo = dtFimPeriodo;
		changeSupport.firePropertyChange("dtFimPeriodo", oldValue, dtFimPeriodo);
	}

	public TipoPlano getTipoPlano() {
		return tipoPlano;
	}

	public void setTipoPlano(TipoPlano tipoPlano) {
		TipoPlano oldValue = this.tipoPlano;
		this.tipoPlano = tipoPlano;
		changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);
	}

	public TipoEscrituracao getTipoEscrituracao() {
		return tipoEscrituracao;
	}

	public void setTipoEscrituracao(TipoEscrituracao tipoEscrituracao) {
		TipoEscrituracao oldValue = this.tipoEscrituracao;
		this.tipoEscrituracao = tipoEscrituracao;
		changeSupport.firePropertyChange("tipoEscrituracao", oldValue, tipoEscrituracao);
	}

	public SimNao getDmConsideraEncerramentos() {
		return dmConsideraEncerramentos;
	}

	public void setDmConsideraEncerramentos(SimNao dmConsideraEncerramentos) {
		SimNao oldValue = this.dmConsideraEncerramentos;
		this.dmConsideraEncerramentos = dmConsideraEncerramentos;
		changeSupport.firePropertyChange("dmConsideraEncerramentos", oldValue, dmConsideraEncerramentos);
	}

}
