/*
 * Search filter for chemical batches that holds batch numbers, year, supplier lot, dates, company,
 * product, depot, stock location, product and bin location lists, and a balance flag. Each setter
 * stores the value and then reports the old and new values to listeners through one
 * PropertyChangeSupport, under the field's property name. The helper methods flatten the product
 * and bin location lists into codes or comma-joined strings.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

public class ChemicalBatchFilter implements Serializable {

  private Long idChemicalBatch;
  private Long nrChemicalBatch;
  private Integer nrAno;
  private String nrLoteFornecedor;
  private LocalDate dtCriacao;
  private LocalDate dtVencimento;
  private Empresa empresa;
  private Produto produto;
  private List<PosicaoDeposito> binLocations;
  private List<Produto> produtos;
  private Deposito deposito;
  private LocalizacaoEstoque localizacaoEstoque;
  private boolean withBalance;

  /**
   * All setters share this support object, which skips the event when the old and new values are
   * equal and non-null.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public Deposito getDeposito() {
    return deposito;
  }

  public void setDeposito(Deposito deposito) {
    // The old value is kept before the assignment so the event carries both, and listeners already
    // read the new value from the filter.
    Object oldValue = this.deposito;
    this.deposito = deposito;
    changeSupport.firePropertyChange("deposito", oldValue, deposito);
  }

  public List<Produto> getProdutos() {
    return produtos;
  }

  public void setProdutos(List<Produto> produtos) {
    Object oldValue = this.produtos;
    this.produtos = produtos;
    changeSupport.firePropertyChange("produtos", oldValue, produtos);
  }

  /**
   * Requires produtos to be non-null. Codes go into a HashSet, so duplicates collapse and order is
   * lost: products coded A, B, A give the set {A, B}.
   */
  public Set<String> getCdsProdutos() {
    Set<String> cdsProdutos = new HashSet<>();
    for (Produto produto : getProdutos()) {
      cdsProdutos.add(produto.getCdProduto());
    }
      return cdsProdutos;
  }

  /**
   * Keeps list order and duplicates, unlike getCdsProdutos: codes A, B, A give "A,B,A". It also
   * needs produtos to be non-null.
   */
  public String getCdsProdutosAsString() {
    return getProdutos().stream()
        .map(o -> o.getCdProduto())
        .collect(Collectors.joining(","));
  }

  public Long getIdChemicalBatch() {
    return idChemicalBatch;
  }

  /**
   * Fires under the name idChemicalBatch whatever the parameter is called, so listeners must match
   * that name.
   */
  public void setIdChemicalBatch(Long idFifo) {
    Object oldValue = this.idChemicalBatch;
    this.idChemicalBatch = idFifo;
    changeSupport.firePropertyChange("idChemicalBatch", oldValue, idFifo);
  }

  public Long getNrChemicalBatch() {
    return nrChemicalBatch;
  }

  public void setNrChemicalBatch(Long nrChemicalBatch) {
    Object oldValue = this.nrChemicalBatch;
    this.nrChemicalBatch = nrChemicalBatch;
    changeSupport.firePropertyChange("nrChemicalBatch", oldValue, nrChemicalBatch);
  }

  public Integer getNrAno() {
    return nrAno;
  }

  public void setNrAno(Integer nrAno) {
    Object oldValue = this.nrAno;
    this.nrAno = nrAno;
    changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
  }

  public String getNrLoteFornecedor() {
    return nrLoteFornecedor;
  }

  public void setNrLoteFornecedor(String nrLoteFornecedor) {
    Object oldValue = this.nrLoteFornecedor;
    this.nrLoteFornecedor = nrLoteFornecedor;
    changeSupport.firePropertyChange("nrLoteFornecedor", oldValue, nrLoteFornecedor);
  }

  public LocalDate getDtCriacao() {
    return dtCriacao;
  }

  public void setDtCriacao(LocalDate dtCriacao) {
    LocalDate oldValue = this.dtCriacao;
    this.dtCriacao = dtCriacao;
    changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
  }

  public LocalDate getDtVencimento() {
    return dtVencimento;
  }

  public void setDtVencimento(LocalDate dtVencimento) {
    LocalDate oldValue = this.dtVencimento;
    this.dtVencimento = dtVencimento;
    changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);
  }

  public Empresa getEmpresa() {
    return empresa;
  }

  public void setEmpresa(Empresa empresa) {
    Object oldValue = this.empresa;
    this.empresa = empresa;
    changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  public Produto getProduto() {
    return produto;
  }

  public void setProduto(Produto produto) {
    Object oldValue = this.produto;
    this.produto = produto;
    changeSupport.firePropertyChange("produto", oldValue, produto);
  }

  public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
    Object oldValue = this.localizacaoEstoque;
    this.localizacaoEstoque = localizacaoEstoque;
    changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
  }

  public LocalizacaoEstoque getLocalizacaoEstoque() {
    return localizacaoEstoque;
  }

  /**
   * Uses the boolean overload of firePropertyChange, so setting the same value again fires no
   * event.
   */
  public void setWithBalance(boolean withBalance) {
    boolean oldValue = this.withBalance;
    this.withBalance = withBalance;
    changeSupport.firePropertyChange("withBalance", oldValue, withBalance);
  }

  public boolean isWithBalance() {
    return withBalance;
  }

  public List<PosicaoDeposito> getBinLocations() {
    return binLocations;
  }

  public void setBinLocations(List<PosicaoDeposito> binLocations) {
    Object oldValue = this.binLocations;
    this.binLocations = binLocations;
    changeSupport.firePropertyChange("binLocations", oldValue, binLocations);
  }

  /**
   * Requires binLocations to be non-null and every entry to have a non-null id, since toString is
   * called on each: ids 3 and 7 give "3,7".
   */
  public String getIdsPosicoesDepositosAsString() {
    return getBinLocations().stream()
        .map(o -> o.getIdPosicaoDeposito().toString())
        .collect(Collectors.joining(","));
  }
}
