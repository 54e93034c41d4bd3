/*
 * Holds the search criteria for a stock batch block query together with the list of rows that
 * query returned, as a bean that reports every setter call to registered listeners. Callers
 * register listeners through addPropertyChangeListener. Each setter then stores its value and
 * hands the property name, the previous value and the new value to one shared changeSupport
 * instance. The result list travels in the same object as the criteria, so filling it in after a
 * search notifies listeners the same way a changed criterion does.
 */
package com.belrifen.antara.materiais.estoque.relatorio.domain;

import com.belrifen.antara.enums.SituacaoBloqueioEstoqueBatch;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.PropertyChangeSupport;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Every field starts null and no setter checks its input, so a start date after the end date or an
 * empty code string is stored as given.
 */
public class ConsultaBloqueioEstoqueBatchFilter implements Serializable {
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Empresa empresa;
	/**
	 * This class never parses the cds strings; each one is stored and handed out exactly as it was
	 * set.
	 */
	private String cdsFuncionariosBloqueio;
	private String cdsFuncionariosDesbloqueio;
	private String cdsClientes;
	private String cdsProdutos;
	private String cdsCores;
	private SituacaoBloqueioEstoqueBatch situacao;

	private List<ConsultaBloqueioEstoqueBatchView> result;
	/**
	 * There is one changeSupport per filter, built with this filter as the event source, and all
	 * ten setters send their notifications through it.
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
		// The previous value is read before the field is overwritten so the event can carry both
		// the old and the new value; the same three steps repeat in every setter below.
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

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getCdsFuncionariosBloqueio() {
		return cdsFuncionariosBloqueio;
	}

	public void setCdsFuncionariosBloqueio(String cdsFuncionariosBloqueio) {
		Object oldValue = this.cdsFuncionariosBloqueio;
		this.cdsFuncionariosBloqueio = cdsFuncionariosBloqueio;
		changeSupport.firePropertyChange("cdsFuncionariosBloqueio", oldValue, cdsFuncionariosBloqueio);
	}

	public String getCdsFuncionariosDesbloqueio() {
		return cdsFuncionariosDesbloqueio;
	}

	public void setCdsFuncionariosDesbloqueio(String cdsFuncionariosDesbloqueio) {
		Object oldValue = this.cdsFuncionariosDesbloqueio;
		this.cdsFuncionariosDesbloqueio = cdsFuncionariosDesbloqueio;
		changeSupport.firePropertyChange("cdsFuncionariosDesbloqueio", oldValue, cdsFuncionariosDesbloqueio);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		Object oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public String getCdsProdutos() {
		return cdsProdutos;
	}

	public void setCdsProdutos(String cdsProdutos) {
		Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	public String getCdsCores() {
		return cdsCores;
	}

	public void setCdsCores(String cdsCores) {
		Object oldValue = this.cdsCores;
		this.cdsCores = cdsCores;
		changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
	}

	public SituacaoBloqueioEstoqueBatch getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoBloqueioEstoqueBatch situacao) {
		Object oldValue = this.situacao;
		this.situacao = situacao;
		changeSupport.firePropertyChange("situacao", oldValue, situacao);
	}

	public List<ConsultaBloqueioEstoqueBatchView> getResult() {
		return result;
	}

	/**
	 * Assigning the list notifies listeners under the name result. The field holds the caller's
	 * list reference, so later changes to the list's contents raise no event.
	 */
	public void setResult(List<ConsultaBloqueioEstoqueBatchView> result) {
		Object oldValue = this.result;
		this.result = result;
		changeSupport.firePropertyChange("result", oldValue, result);
	}
}
