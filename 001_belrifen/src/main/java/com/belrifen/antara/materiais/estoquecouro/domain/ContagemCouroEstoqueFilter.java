/*
 * Holds the filter for a leather stock count report: a date period, a company, and three
 * multi-selections (suppliers, products and supplier notes). Each selection is kept both as a list
 * of objects and as a code string. Setters fire property-change events for bound forms, and
 * setting one of the lists also rebuilds its matching code string through MultiSelectionHelper.
 * The has checks read only the code strings, the dates and the company, and nenhumFiltroInformado
 * combines them to tell whether any filter was given.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.MultiSelectionHelper;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ContagemCouroEstoqueFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private List<Pessoa> fornecedores;
	private String cdFornecedores;
	private List<Produto> produtos;
	private String cdProdutos;
	private List<NotaFornecedor> notasFornecedores;
	private String nrNotasFornecedores;
	private Empresa empresa;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public ContagemCouroEstoqueFilter() {
	}


	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Boolean nenhumFiltroInformado() {
		// Returns true only when every check fails. A period counts only when both dates are set,
		// so a dtInicial alone still leaves this true if nothing else is filled.
		return !(hasPeriodo() || hasCdFornecedores() || hasCdProdutos() || hasNrNotasFornecedores() || hasEmpresa());
	}

	public Boolean hasPeriodo() {
		return (getDtInicial() != null && getDtFinal() != null);
	}

	public boolean hasCdFornecedores() {
		// A string of only spaces counts as no selection because it is trimmed before the length
		// test. hasCdProdutos and hasNrNotasFornecedores use the same rule.
		return getCdFornecedores() != null && getCdFornecedores().trim().length() > 0;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}


	public void setCdFornecedores(String cdFornecedores) {
		String oldValue = this.cdFornecedores;
		this.cdFornecedores = cdFornecedores;
		changeSupport.firePropertyChange("cdFornecedores", oldValue, cdFornecedores);
	}

	public String getCdFornecedores() {
		return cdFornecedores;
	}

	public void setFornecedores(List<Pessoa> fornecedores) {
		List<Pessoa> oldValue = this.fornecedores;
		this.fornecedores = fornecedores;
		changeSupport.firePropertyChange("fornecedores", oldValue, fornecedores);
		// After the list is stored and its event fired, the current code string and the new list
		// are passed to MultiSelectionHelper.montaStringFilter. The result replaces cdFornecedores
		// through its setter, so a second event, for cdFornecedores, follows the first.
		setCdFornecedores(MultiSelectionHelper
				.montaStringFilter(getCdFornecedores(), fornecedores));
	}

	public List<Pessoa> getFornecedores() {
		return fornecedores;
	}


	public void setProdutos(List<Produto> produtos) {
		List<Produto> oldValue = this.produtos;
		this.produtos = produtos;
		changeSupport.firePropertyChange("produtos", oldValue, produtos);
		// Same list-then-string order as setFornecedores, keeping cdProdutos in step with the
		// selected products.
		setCdProdutos(MultiSelectionHelper
				.montaStringFilter(getCdProdutos(), produtos));
	}

	public List<Produto> getProdutos() {
		return produtos;
	}

	public void setCdProdutos(String cdProdutos) {
		String oldValue = this.cdProdutos;
		this.cdProdutos = cdProdutos;
		changeSupport.firePropertyChange("cdProdutos", oldValue, cdProdutos);
	}

	public String getCdProdutos() {
		return cdProdutos;
	}


	public void setNotasFornecedores(List<NotaFornecedor> notasFornecedores) {
		List<NotaFornecedor> oldValue = this.notasFornecedores;
		this.notasFornecedores = notasFornecedores;
		changeSupport.firePropertyChange("notasFornecedores", oldValue, notasFornecedores);
		// Same list-then-string order as setFornecedores, keeping nrNotasFornecedores in step with
		// the selected notes.
		setNrNotasFornecedores(MultiSelectionHelper
				.montaStringFilter(getNrNotasFornecedores(), notasFornecedores));
	}

	public List<NotaFornecedor> getNotasFornecedores() {
		return notasFornecedores;
	}

	public void setNrNotasFornecedores(String nrNotasFornecedores) {
		String oldValue = this.nrNotasFornecedores;
		this.nrNotasFornecedores = nrNotasFornecedores;
		changeSupport.firePropertyChange("nrNotasFornecedores", oldValue, nrNotasFornecedores);
	}

	public String getNrNotasFornecedores() {
		return nrNotasFornecedores;
	}

	public Boolean hasCdProdutos() {
		return getCdProdutos() != null && getCdProdutos().trim().length() > 0;
	}

	public Boolean hasNrNotasFornecedores() {
		return getNrNotasFornecedores() != null && getNrNotasFornecedores().trim().length() > 0;
	}

	/**
	 * A company alone is enough for nenhumFiltroInformado to return false.
	 */
	public Boolean hasEmpresa(){
		return getEmpresa() != null;
	}

}
