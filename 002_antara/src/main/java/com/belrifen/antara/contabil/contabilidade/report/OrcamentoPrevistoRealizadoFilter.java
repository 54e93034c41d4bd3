/*
 * Holds the selection criteria for the planned-versus-realized report: start and end bounds, a
 * value/percentage presentation mode and a plan type. Each bound is kept both as an Integer
 * month-year code and as a LocalDate. Every setter stores the value and then fires a bound
 * property change carrying the old and new values, so a form bound to this object hears each edit.
 * No method keeps the code form and the date form of a bound in step with each other.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.enums.OrcamentoApresentacaoValorPercentual;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class OrcamentoPrevistoRealizadoFilter implements Serializable {

	/**
	 * The code for a bound and the date for the same bound are separate fields. Setting one leaves
	 * the other unchanged.
	 */
	private Integer cdMesAnoInicial;
	
	private LocalDate dtInicial;
	
	private Integer cdMesAnoFinal;
	
	private LocalDate dtFinal;
	
	private OrcamentoApresentacaoValorPercentual orcamentoApresentacaoValorPercentual;
	
	private TipoPlano tipoPlano;
	
	/**
	 * The filter itself is the event source. When serialized, PropertyChangeSupport writes only
	 * the listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public OrcamentoApresentacaoValorPercentual getOrcamentoApresentacaoValorPercentual() {
		return orcamentoApresentacaoValorPercentual;
	}

	public void setOrcamentoApresentacaoValorPercentual(
			OrcamentoApresentacaoValorPercentual orcamentoApresentacaoValorPercentual) {
		Object oldValue = this.orcamentoApresentacaoValorPercentual;
		this.orcamentoApresentacaoValorPercentual = orcamentoApresentacaoValorPercentual;
		// No event fires if the old and new values are equal and non-null, so reassigning the same
		// value is silent.
		changeSupport.firePropertyChange("orcamentoApresentacaoValorPercentual", oldValue, orcamentoApresentacaoValorPercentual);
	}


	public TipoPlano getTipoPlano() {
		return tipoPlano;
	}

	public void setTipoPlano(TipoPlano tipoPlano) {
		Object oldValue = this.tipoPlano;
		this.tipoPlano = tipoPlano;
		changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);
	}

	public Integer getCdMesAnoInicial() {
		return cdMesAnoInicial;
	}

	public void setCdMesAnoInicial(Integer cdMesAnoInicial) {
		Object oldValue = this.cdMesAnoInicial;
		this.cdMesAnoInicial = cdMesAnoInicial;
		changeSupport.firePropertyChange("cdMesAnoInicial", oldValue, cdMesAnoInicial);
	}

	public Integer getCdMesAnoFinal() {
		return cdMesAnoFinal;
	}

	public void setCdMesAnoFinal(Integer cdMesAnoFinal) {
		Object oldValue = this.cdMesAnoFinal;
		this.cdMesAnoFinal = cdMesAnoFinal;
		changeSupport.firePropertyChange("cdMesAnoFinal", oldValue, cdMesAnoFinal);
	}
	
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}
	
}
