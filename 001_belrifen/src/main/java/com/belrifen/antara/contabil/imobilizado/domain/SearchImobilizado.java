/*
 * Search criteria for assets, bound to a form. Each setter assigns the field and then fires a
 * PropertyChangeEvent, so listeners added through addPropertyChangeListener see the new filter
 * value. The criteria cover identifier, name, company, supplier, an acquisition date range and
 * patrimony number. The bean applies no filtering itself and does not check that the start date
 * comes before the end date.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import org.joda.time.LocalDate;

public class SearchImobilizado implements java.io.Serializable{

	/**
	 * The field name is capitalized, but the getter, setter and event all use the property name
	 * idImobilizado, so bindings must use that spelling.
	 */
	private Integer IdImobilizado;
	private String nmImobilizado;
    private Empresa empresa;
	private Pessoa pessoaFornecedor;
	/**
	 * The start and end of the acquisition range are set separately and each fires its own event,
	 * so a listener can observe a range where only one end has changed.
	 */
	private LocalDate dtAquisicaoInicial;
	private LocalDate dtAquisicaoFinal;
	private String nrPatrimonio;
	
	/**
	 * Created per instance with this bean as the event source, so a listener attached to several
	 * search objects can tell which one changed.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);
	
	public Integer getIdImobilizado() {
		return IdImobilizado;
	}

	public void setIdImobilizado(Integer idImobilizado) {
		Object oldValue = IdImobilizado;
		this.IdImobilizado = idImobilizado;
		// The event fires after the field is updated, so a listener that reads the getter sees the
		// new value; no event is sent when old and new are equal and non-null.
		changeSupport.firePropertyChange("idImobilizado",oldValue,idImobilizado);
	}

	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtAquisicaoFinal() {
		return dtAquisicaoFinal;
	}

	public void setDtAquisicaoFinal(LocalDate dtAquisicaoFinal) {
		Object oldValue = this.dtAquisicaoFinal;
		this.dtAquisicaoFinal = dtAquisicaoFinal;
		changeSupport.firePropertyChange("dtAquisicaoFinal",oldValue,dtAquisicaoFinal);
	}

	public LocalDate getDtAquisicaoInicial() {
		return dtAquisicaoInicial;
	}

	public void setDtAquisicaoInicial(LocalDate dtAquisicaoInicial) {
		Object oldValue = this.dtAquisicaoInicial;
		this.dtAquisicaoInicial = dtAquisicaoInicial;
		changeSupport.firePropertyChange("dtAquisicaoInicial",oldValue,dtAquisicaoInicial);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,empresa);
	}

	public String getNmImobilizado() {
		return nmImobilizado;
	}

	public void setNmImobilizado(String nmImobilizado) {
		Object oldValue = this.nmImobilizado;
		this.nmImobilizado = nmImobilizado;
		changeSupport.firePropertyChange("nmImobilizado",oldValue,nmImobilizado);
	}

	public String getNrPatrimonio() {
		return nrPatrimonio;
	}

	public void setNrPatrimonio(String nrPatrimonio) {
		Object oldValue = this.nrPatrimonio;
		this.nrPatrimonio = nrPatrimonio;
		changeSupport.firePropertyChange("nrPatrimonio",oldValue,nrPatrimonio);
	}

	public Pessoa getPessoaFornecedor() {
		return pessoaFornecedor;
	}

	public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
		Object oldValue = this.pessoaFornecedor;
		this.pessoaFornecedor = pessoaFornecedor;
		changeSupport.firePropertyChange("pessoaFornecedor",oldValue,pessoaFornecedor);
	}
}
