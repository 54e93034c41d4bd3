/*
 * Holds the criteria of the supplier payment receipts report as a bound JavaBean. Each setter
 * keeps the old value, stores the new one and fires a change named after the field through the
 * shared PropertyChangeSupport. Every field starts null, so a consumer gets null for any criterion
 * never set. No setter validates a field or relates it to another.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.enums.EmissaoVencimento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Report filter for supplier payment receipts.
 */
public class ReciboPagamentoFilter implements Serializable {

	/**
	 * The date range is stored as given; nothing here checks that both dates are present or that
	 * dtInicial comes before dtFinal.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Holds an EmissaoVencimento constant. This class only stores it and reports changes, leaving
	 * its meaning to the code that reads the filter.
	 */
	private EmissaoVencimento tipoData;
	private Pessoa fornecedor;
	private Empresa empresa;
	/**
	 * indiceEmpresa, indiceFiltro and indiceApresentacao are independent fields; setting one
	 * neither copies into nor clears the others.
	 */
	private IndiceEconomico indiceEmpresa;
	private IndiceEconomico indiceFiltro;
	private IndiceEconomico indiceApresentacao;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// When the old and new dates are equal and non-null, firePropertyChange sends no event, so
		// applying the same date again notifies nobody.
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

	public EmissaoVencimento getTipoData() {
		return tipoData;
	}

	public void setTipoData(EmissaoVencimento tipoData) {
		EmissaoVencimento oldValue = this.tipoData;
		this.tipoData = tipoData;
		changeSupport.firePropertyChange("tipoData", oldValue, tipoData);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public IndiceEconomico getIndiceEmpresa() {
		return indiceEmpresa;
	}

	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		IndiceEconomico oldValue = this.indiceEmpresa;
		this.indiceEmpresa = indiceEmpresa;
		changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
	}

	public IndiceEconomico getIndiceFiltro() {
		return indiceFiltro;
	}

	public void setIndiceFiltro(IndiceEconomico indiceFiltro) {
		IndiceEconomico oldValue = this.indiceFiltro;
		this.indiceFiltro = indiceFiltro;
		changeSupport.firePropertyChange("indiceFiltro", oldValue, indiceFiltro);
	}

	public IndiceEconomico getIndiceApresentacao() {
		return indiceApresentacao;
	}

	public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
		IndiceEconomico oldValue = this.indiceApresentacao;
		this.indiceApresentacao = indiceApresentacao;
		changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
	}
}
