/*
 * Carries the user's choices for a freight report by driver or carrier: date range, report type,
 * economic index, detailed flag and a string of person codes. Most setters fire property change
 * events, so a bound form can react to edits.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoFreteEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class FretePorMotoristaTransportadoraFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private TipoFreteEnum tipoRelatorio;
	private IndiceEconomico indiceEconomico;
	private SimNao dmDetalhado;
	private String cdPessoas;

	public FretePorMotoristaTransportadoraFilter() {
		super();
		// cdPessoas starts as an empty string, so readers get a non-null value unless a caller
		// explicitly sets null.
		cdPessoas = "";
	}

	/**
	 * Although it is declared after the constructor, this field is initialised before the
	 * constructor body runs, because Java runs field initialisers right after super().
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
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

	public TipoFreteEnum getTipoRelatorio() {
		return tipoRelatorio;
	}

	public void setTipoRelatorio(TipoFreteEnum tipoRelatorio) {
		TipoFreteEnum oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	/**
	 * Unlike the other setters, this one fires no event, so listeners are not told when the
	 * detailed flag changes.
	 */
	public void setDmDetalhado(SimNao dmDetalhado) {
		this.dmDetalhado = dmDetalhado;
	}

	public SimNao getDmDetalhado() {
		return dmDetalhado;
	}

	public void setCdPessoas(String cdPessoas) {
		Object oldValue = this.cdPessoas;
		this.cdPessoas = cdPessoas;
		// The event carries the field after assignment, which equals the argument just stored.
		changeSupport.firePropertyChange("cdPessoas", oldValue, this.cdPessoas);
	}

	public String getCdPessoas() {
		return cdPessoas;
	}
}
