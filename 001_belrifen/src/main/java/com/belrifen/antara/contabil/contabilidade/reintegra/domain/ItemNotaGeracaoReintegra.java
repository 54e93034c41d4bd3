/*
 * Represents one selectable invoice item row as a bean: every setter reads the old value, stores
 * the new one and fires a java.beans change event named after the field, so a bound listener
 * follows each change, the selection tick included. The note fields and amounts are later copied
 * by the NotaFiscalExportacaoDiretaReintegra constructor when a direct-export note is built from
 * an item. All values but the selection flag are wrappers or strings and may be null, and nothing
 * here validates them or derives one field from another.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * One exported invoice item offered to the Reintegra generation; the query fills it by alias and the
 * user selects the items to generate.
 */
public class ItemNotaGeracaoReintegra implements Serializable {

	/**
	 * Row identifier only; equals and hashCode are not overridden, so two items compare by
	 * reference even with the same id.
	 */
	private Integer id;
	/**
	 * Primitive boolean, so every new item starts unselected and this flag, unlike the other
	 * fields, can never be null.
	 */
	private boolean selecionada;
	private LocalDate dtEmissao;
	private Integer nrNotaFiscal;
	private String nrSerieNotaFiscal;
	private String clienteAsString;
	private String produtoAsString;
	private String cfopAsString;
	/**
	 * Quantity, unit and unit value each come in two fields, one plain and one with the Ger
	 * suffix; this class keeps both fields of each pair apart and never computes one from the
	 * other.
	 */
	private String nrNcm;
	private Double quantidade;
	private Double quantidadeGer;
	private String cdUnidade;
	private String cdUnidadeGer;
	/**
	 * vlTotal and vlBaseCalculoReintegra are the two amounts a direct-export note copies from an
	 * item and then sums across notes through combine.
	 */
	private Double vlTotal;
	private Double vlUnitario;
	private Double vlUnitarioGer;
	private Double vlBaseCalculoReintegra;
	/**
	 * Stored as given; nothing here computes it from the base amount.
	 */
	private Double vlReintegra;
	private String nrRegistroExportacao;
	/**
	 * Registration numbers, declaration numbers and CNPJs are kept as strings, so leading zeros
	 * survive unchanged.
	 */
	private String nrDeclaracaoExportacao;
	private String nrCNPJDeclarante;
	private String nrCNPJSucedida;
	private String nrCNPJEmitente;
	private String nrCNPJEmpresaComercialExportadora;
	/**
	 * Access key of the electronic invoice, copied as is into the direct-export note.
	 */
	private String chaveNFe;

	/**
	 * Not transient and not recreated lazily: built with the object and serialized with it,
	 * keeping only listeners that are themselves serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		Integer oldValue = this.id;
		this.id = id;
		// Property names are string literals that must match the field names; renaming a field
		// without its string breaks listeners keyed on the old name.
		changeSupport.firePropertyChange("id", oldValue, id);
	}

	public boolean isSelecionada() {
		return selecionada;
	}

	public void setSelecionada(boolean selecionada) {
		boolean oldValue = this.selecionada;
		this.selecionada = selecionada;
		// This is the boolean overload of firePropertyChange, which fires only when the flag
		// actually flips, so ticking an already selected item sends nothing.
		changeSupport.firePropertyChange("selecionada", oldValue, selecionada);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		// Dates compare with equals, so setting an equal date again fires no event.
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public Integer getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(Integer nrNotaFiscal) {
		Integer oldValue = this.nrNotaFiscal;
		this.nrNotaFiscal = nrNotaFiscal;
		changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
	}

	public String getNrSerieNotaFiscal() {
		return nrSerieNotaFiscal;
	}

	public void setNrSerieNotaFiscal(String nrSerieNotaFiscal) {
		String oldValue = this.nrSerieNotaFiscal;
		this.nrSerieNotaFiscal = nrSerieNotaFiscal;
		changeSupport.firePropertyChange("nrSerieNotaFiscal", oldValue, nrSerieNotaFiscal);
	}

	public String getClienteAsString() {
		return clienteAsString;
	}

	public void setClienteAsString(String clienteAsString) {
		String oldValue = this.clienteAsString;
		this.clienteAsString = clienteAsString;
		changeSupport.firePropertyChange("clienteAsString", oldValue, clienteAsString);
	}

	public String getProdutoAsString() {
		return produtoAsString;
	}

	public void setProdutoAsString(String produtoAsString) {
		String oldValue = this.produtoAsString;
		this.produtoAsString = produtoAsString;
		changeSupport.firePropertyChange("produtoAsString", oldValue, produtoAsString);
	}

	public String getCfopAsString() {
		return cfopAsString;
	}

	public void setCfopAsString(String cfopAsString) {
		String oldValue = this.cfopAsString;
		this.cfopAsString = cfopAsString;
		changeSupport.firePropertyChange("cfopAsString", oldValue, cfopAsString);
	}

	public String getNrNcm() {
		return nrNcm;
	}

	public void setNrNcm(String nrNcm) {
		String oldValue = this.nrNcm;
		this.nrNcm = nrNcm;
		changeSupport.firePropertyChange("nrNcm", oldValue, nrNcm);
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		Double oldValue = this.quantidade;
		this.quantidade = quantidade;
		// Double values compare with equals: setting the same amount again fires nothing, while a
		// null to null set still fires, as java.beans only skips equal non-null values.
		changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}

	public Double getQuantidadeGer() {
		return quantidadeGer;
	}

	public void setQuantidadeGer(Double quantidadeGer) {
		Double oldValue = this.quantidadeGer;
		this.quantidadeGer = quantidadeGer;
		changeSupport.firePropertyChange("quantidadeGer", oldValue, quantidadeGer);
	}

	public String getCdUnidade() {
		return cdUnidade;
	}

	public void setCdUnidade(String cdUnidade) {
		String oldValue = this.cdUnidade;
		this.cdUnidade = cdUnidade;
		changeSupport.firePropertyChange("cdUnidade", oldValue, cdUnidade);
	}

	public String getCdUnidadeGer() {
		return cdUnidadeGer;
	}

	public void setCdUnidadeGer(String cdUnidadeGer) {
		String oldValue = this.cdUnidadeGer;
		this.cdUnidadeGer = cdUnidadeGer;
		changeSupport.firePropertyChange("cdUnidadeGer", oldValue, cdUnidadeGer);
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		Double oldValue = this.vlTotal;
		this.vlTotal = vlTotal;
		changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		Double oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}

	public Double getVlUnitarioGer() {
		return vlUnitarioGer;
	}

	public void setVlUnitarioGer(Double vlUnitarioGer) {
		Double oldValue = this.vlUnitarioGer;
		this.vlUnitarioGer = vlUnitarioGer;
		changeSupport.firePropertyChange("vlUnitarioGer", oldValue, vlUnitarioGer);
	}

	public Double getVlBaseCalculoReintegra() {
		return vlBaseCalculoReintegra;
	}

	public void setVlBaseCalculoReintegra(Double vlBaseCalculoReintegra) {
		Double oldValue = this.vlBaseCalculoReintegra;
		this.vlBaseCalculoReintegra = vlBaseCalculoReintegra;
		changeSupport.firePropertyChange("vlBaseCalculoReintegra", oldValue, vlBaseCalculoReintegra);
	}

	public Double getVlReintegra() {
		return vlReintegra;
	}

	public void setVlReintegra(Double vlReintegra) {
		Double oldValue = this.vlReintegra;
		this.vlReintegra = vlReintegra;
		changeSupport.firePropertyChange("vlReintegra", oldValue, vlReintegra);
	}

	public String getNrRegistroExportacao() {
		return nrRegistroExportacao;
	}

	public void setNrRegistroExportacao(String nrRegistroExportacao) {
		String oldValue = this.nrRegistroExportacao;
		this.nrRegistroExportacao = nrRegistroExportacao;
		changeSupport.firePropertyChange("nrRegistroExportacao", oldValue, nrRegistroExportacao);
	}

	public String getNrDeclaracaoExportacao() {
		return nrDeclaracaoExportacao;
	}

	public void setNrDeclaracaoExportacao(String nrDeclaracaoExportacao) {
		String oldValue = this.nrDeclaracaoExportacao;
		this.nrDeclaracaoExportacao = nrDeclaracaoExportacao;
		changeSupport.firePropertyChange("nrDeclaracaoExportacao", oldValue, nrDeclaracaoExportacao);
	}

	public String getNrCNPJDeclarante() {
		return nrCNPJDeclarante;
	}

	public void setNrCNPJDeclarante(String nrCNPJDeclarante) {
		String oldValue = this.nrCNPJDeclarante;
		this.nrCNPJDeclarante = nrCNPJDeclarante;
		changeSupport.firePropertyChange("nrCNPJDeclarante", oldValue, nrCNPJDeclarante);
	}

	public String getNrCNPJSucedida() {
		return nrCNPJSucedida;
	}

	public void setNrCNPJSucedida(String nrCNPJSucedida) {
		String oldValue = this.nrCNPJSucedida;
		this.nrCNPJSucedida = nrCNPJSucedida;
		changeSupport.firePropertyChange("nrCNPJSucedida", oldValue, nrCNPJSucedida);
	}

	public String getNrCNPJEmitente() {
		return nrCNPJEmitente;
	}

	public void setNrCNPJEmitente(String nrCNPJEmitente) {
		String oldValue = this.nrCNPJEmitente;
		this.nrCNPJEmitente = nrCNPJEmitente;
		changeSupport.firePropertyChange("nrCNPJEmitente", oldValue, nrCNPJEmitente);
	}

	public String getNrCNPJEmpresaComercialExportadora() {
		return nrCNPJEmpresaComercialExportadora;
	}

	public void setNrCNPJEmpresaComercialExportadora(String nrCNPJEmpresaComercialExportadora) {
		String oldValue = this.nrCNPJEmpresaComercialExportadora;
		this.nrCNPJEmpresaComercialExportadora = nrCNPJEmpresaComercialExportadora;
		changeSupport.firePropertyChange("nrCNPJEmpresaComercialExportadora", oldValue, nrCNPJEmpresaComercialExportadora);
	}

	public String getChaveNFe() {
		return chaveNFe;
	}

	public void setChaveNFe(String chaveNFe) {
		String oldValue = this.chaveNFe;
		this.chaveNFe = chaveNFe;
		// Same read-old, assign, fire order as every other setter; keep it when adding a property
		// so listeners receive both values.
		changeSupport.firePropertyChange("chaveNFe", oldValue, chaveNFe);
	}
}
