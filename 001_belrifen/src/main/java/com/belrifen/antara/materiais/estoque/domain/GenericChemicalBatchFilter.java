/*
 * Filter holder for batch searches: a company, date ranges on creation and validity, product,
 * stock operation, stock location, a balance flag, batch number, year and supplier lot. Each
 * setter swaps the field and then fires a property change with the old and new value, so a bound
 * screen and this object stay in step. There is no equals, hashCode or toString of its own, so two
 * filters compare by identity.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class GenericChemicalBatchFilter implements Serializable {
	private Empresa empresa;
	/**
	 * Creation range bounds; each end is a LocalDate without time, and any end may be left null.
	 */
	private LocalDate dtInicialCriacao;
	private LocalDate dtFinalCriacao;
	/**
	 * Validity range bounds, held separately from the creation range so both can be set at once.
	 */
	private LocalDate dtInicialValidade;
	private LocalDate dtFinalValidade;
	private Produto produto;
	private OperacaoEstoque operacaoEstoque;
	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * A Boolean wrapper rather than boolean, so null stays apart from both true and false.
	 */
	private Boolean comSaldo;
	/**
	 * Wrapper types here too, so an unset number or year reads back as null rather than zero.
	 */
	private Long nrChemicalBatch;
	private Integer nrAno;
	private String nrLoteFornecedor;

	/**
	 * Builds the change support before any setter can run; setters would throw a
	 * NullPointerException without it.
	 */
	public GenericChemicalBatchFilter() {
		this.changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Declared below the constructor but has no initializer, so the value assigned there is not
	 * overwritten.
	 */
	private PropertyChangeSupport changeSupport;

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		// Fired after assignment, so a listener that reads getEmpresa() inside its callback
		// already sees the new value.
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicialCriacao() {
		return dtInicialCriacao;
	}

	public void setDtInicialCriacao(LocalDate dtInicialCriacao) {
		Object oldValue = this.dtInicialCriacao;
		this.dtInicialCriacao = dtInicialCriacao;
		this.changeSupport.firePropertyChange("dtInicialCriacao", oldValue, dtInicialCriacao);
	}

	public LocalDate getDtFinalCriacao() {
		return dtFinalCriacao;
	}

	public void setDtFinalCriacao(LocalDate dtFinalCriacao) {
		Object oldValue = this.dtFinalCriacao;
		this.dtFinalCriacao = dtFinalCriacao;
		this.changeSupport.firePropertyChange("dtFinalCriacao", oldValue, dtFinalCriacao);
	}

	public LocalDate getDtInicialValidade() {
		return dtInicialValidade;
	}

	public void setDtInicialValidade(LocalDate dtInicialValidade) {
		Object oldValue = this.dtInicialValidade;
		this.dtInicialValidade = dtInicialValidade;
		this.changeSupport.firePropertyChange("dtInicialValidade", oldValue, dtInicialValidade);
	}

	public LocalDate getDtFinalValidade() {
		return dtFinalValidade;
	}

	public void setDtFinalValidade(LocalDate dtFinalValidade) {
		Object oldValue = this.dtFinalValidade;
		this.dtFinalValidade = dtFinalValidade;
		this.changeSupport.firePropertyChange("dtFinalValidade", oldValue, dtFinalValidade);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		this.changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public Boolean getComSaldo() {
		return comSaldo;
	}

	public void setComSaldo(Boolean comSaldo) {
		Object oldValue = this.comSaldo;
		this.comSaldo = comSaldo;
		// Going from null to false does fire, since only equal non-null values are skipped.
		this.changeSupport.firePropertyChange("comSaldo", oldValue, comSaldo);
	}

	public Long getNrChemicalBatch() {
		return nrChemicalBatch;
	}

	public void setNrChemicalBatch(Long nrChemicalBatch) {
		Object oldValue = this.nrChemicalBatch;
		this.nrChemicalBatch = nrChemicalBatch;
		this.changeSupport.firePropertyChange("nrChemicalBatch", oldValue, nrChemicalBatch);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Object oldValue = this.nrAno;
		this.nrAno = nrAno;
		this.changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public String getNrLoteFornecedor() {
		return nrLoteFornecedor;
	}

	public void setNrLoteFornecedor(String nrLoteFornecedor) {
		Object oldValue = this.nrLoteFornecedor;
		this.nrLoteFornecedor = nrLoteFornecedor;
		this.changeSupport.firePropertyChange("nrLoteFornecedor", oldValue, nrLoteFornecedor);
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		Object oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		// The same pattern applies to the operation, whose setter sits last but belongs to the
		// field group above.
		this.changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}
}
