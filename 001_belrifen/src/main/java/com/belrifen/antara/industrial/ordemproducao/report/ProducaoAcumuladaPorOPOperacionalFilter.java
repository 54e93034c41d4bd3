/*
 * Holds the search criteria for an accumulated production report by operational order: company,
 * date range, client, order type and operation codes, and an analytic or synthetic choice. Each
 * setter stores its value and then fires a change event named after the field through one shared
 * PropertyChangeSupport, so registered listeners see each change with old and new values. Equal
 * non-null values fire nothing.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ProducaoAcumuladaPorOPOperacionalFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;

	private String cdsClientes;
	private String cdsTiposOps;
	private String cdsOperacoes;
	private AnaliticoSintetico dmAnaliticoSintetico;

	/**
	 * Serialized along with the filter; listeners that are not Serializable are left out when it
	 * is written.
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
		// Captured before the assignment so the event carries the replaced date.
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

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		Object oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public String getCdsTiposOps() {
		return cdsTiposOps;
	}

	public void setCdsTiposOps(String cdsTiposOps) {
		Object oldValue = this.cdsTiposOps;
		this.cdsTiposOps = cdsTiposOps;
		changeSupport.firePropertyChange("cdsTiposOps", oldValue, cdsTiposOps);
	}

	public String getCdsOperacoes() {
		return cdsOperacoes;
	}

	public void setCdsOperacoes(String cdsOperacoes) {
		Object oldValue = this.cdsOperacoes;
		this.cdsOperacoes = cdsOperacoes;
		changeSupport.firePropertyChange("cdsOperacoes", oldValue, cdsOperacoes);
	}

	public AnaliticoSintetico getDmAnaliticoSintetico() {
		return dmAnaliticoSintetico;
	}

	/**
	 * Switching between the two enum constants always fires; setting the current one again does
	 * not.
	 */
	public void setDmAnaliticoSintetico(AnaliticoSintetico dmAnaliticoSintetico) {
		Object oldValue = this.dmAnaliticoSintetico;
		this.dmAnaliticoSintetico = dmAnaliticoSintetico;
		changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
	}

	/**
	 * Whether setting an equal company fires an event depends on Empresa.equals.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}
}
