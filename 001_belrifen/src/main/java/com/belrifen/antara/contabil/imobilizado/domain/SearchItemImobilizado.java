/*
 * Search criteria for asset items, with the same fields and event behavior as SearchImobilizado
 * plus a movement date. Each setter assigns first and then fires a PropertyChangeEvent under the
 * lowercase property name, so bound controls and listeners read the updated value from the getter.
 * No filtering or validation happens here; the values are only held for whatever runs the query.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import org.joda.time.LocalDate;

public class SearchItemImobilizado implements java.io.Serializable{

	/**
	 * The field is capitalized, but the bean property and event name are idItemImobilizado, and
	 * bindings must use that spelling.
	 */
	private Integer IdItemImobilizado;
	/**
	 * Named nmImobilizado even though this object searches items, so bindings must use this
	 * property name rather than an item-specific one.
	 */
	private String nmImobilizado;
    private Empresa empresa;
	private Pessoa pessoaFornecedor;
	private LocalDate dtAquisicaoInicial;
	private LocalDate dtAquisicaoFinal;
	private String nrPatrimonio;
	/**
	 * The movement date has its own event, dtMovimento, separate from the acquisition range, so a
	 * listener can tell a change of movement date apart from a change of range.
	 */
	private LocalDate dtMovimento;
	
	/**
	 * Created per instance with this bean as the event source, so listeners can tell which search
	 * object changed.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);
	
	public Integer getIdItemImobilizado() {
		return IdItemImobilizado;
	}

	public void setIdItemImobilizado(Integer idItemImobilizado) {
		Object oldValue = IdItemImobilizado;
		this.IdItemImobilizado = idItemImobilizado;
		// The field is assigned before the event fires, so a listener calling getIdItemImobilizado
		// sees the new value; equal non-null old and new values send no event.
		changeSupport.firePropertyChange("idItemImobilizado",oldValue,idItemImobilizado);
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

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		Object oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange("dtMovimento",oldValue,dtMovimento);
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
