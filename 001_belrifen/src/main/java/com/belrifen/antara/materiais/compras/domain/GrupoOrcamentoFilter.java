/*
 * Holds selection values: a date range from dtInicial to dtFinal, lists of GrupoOrcamento, Pessoa
 * and GrupoProduto that each sit beside a String of ids, two IndiceEconomico choices, two dm
 * codes, an Empresa and listaProdutos. The constructor gives the three ids Strings a non-null
 * start, and every other field starts null. Each setter stores its value and then fires a property
 * change through the one changeSupport, so a bound form sees every update. Nothing here keeps a
 * list and its ids String in step; a caller that changes one has to set the other itself.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class GrupoOrcamentoFilter implements Serializable {
  
  /**
   * Nothing checks that dtInicial comes before or equals dtFinal, and either one may be null. Joda
   * LocalDate holds a date with no time of day or zone.
   */
  private LocalDate dtInicial;    
  private LocalDate dtFinal;
  /**
   * A plain String kept beside the grupoOrcamento list. Nothing here builds or parses it, so its
   * format is whatever the caller writes.
   */
  private String idsGrupoOrcamento;  
  private List<GrupoOrcamento> grupoOrcamento;           
  private IndiceEconomico indiceEconomicoApresentacao;            
  private IndiceEconomico indiceEconomicoPedidos;            
  /**
   * Stored as a free String with no check against a fixed set of values, so any text is accepted.
   */
  private String dmAnaliticoSintetico;
  private String dmTipoPedidoCompra;   
  private List<Pessoa> fornecedor;
  private String idsFornecedores;
  private List<GrupoProduto> grupoProduto;
  private String idsGrupoProdutos;    
  private Empresa empresa;
  /**
   * Unlike the three ids Strings, this field gets no default and starts null.
   */
  private String listaProdutos;    
  
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  
  /**
   * Only these three Strings are initialised, so code can call methods on them right after
   * construction, while the lists, dates and indices are still null.
   */
  public GrupoOrcamentoFilter(){
    idsFornecedores = ""; 
    idsGrupoOrcamento = "";
    idsGrupoProdutos = "";    
  }  

  public String getListaProdutos() {
    return listaProdutos;
  }

  public void setListaProdutos(String listaProdutos) {
    Object oldValue = this.listaProdutos;
    this.listaProdutos = listaProdutos;
    // Fires only when the new String differs by equals from the old one, or when both are null.
    this.changeSupport.firePropertyChange("listaProdutos", oldValue, listaProdutos);
  }

  
  /**
   * @see PropertyChangeSupport#addPropertyChangeListener(PropertyChangeListener)
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    this.changeSupport.addPropertyChangeListener(l);
  }

  /**
   * @see PropertyChangeSupport#removePropertyChangeListener(PropertyChangeListener)
   */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    this.changeSupport.removePropertyChangeListener(l);
  }

  public String getDmTipoPedidoCompra() {
    return dmTipoPedidoCompra;
  }

  public void setDmTipoPedidoCompra(String dmTipoPedidoCompra) {
    Object oldValue = this.dmTipoPedidoCompra;
    this.dmTipoPedidoCompra = dmTipoPedidoCompra;
    // Same pattern as the other setters: assign first, then notify, so listeners read the new
    // value.
    this.changeSupport.firePropertyChange("dmTipoPedidoCompra", oldValue, dmTipoPedidoCompra);
  }
  

  public LocalDate getDtInicial() {
    return dtInicial;
  }

  public LocalDate getDtFinal() {
    return dtFinal;
  }

  public String getIdsGrupoOrcamento() {
    return idsGrupoOrcamento;
  }

  public List<GrupoOrcamento> getGrupoOrcamento() {
    return grupoOrcamento;
  }

  public IndiceEconomico getIndiceEconomicoApresentacao() {
    return indiceEconomicoApresentacao;
  }

  public IndiceEconomico getIndiceEconomicoPedidos() {
    return indiceEconomicoPedidos;
  }

  public String getDmAnaliticoSintetico() {
    return dmAnaliticoSintetico;
  }

  public List<Pessoa> getFornecedor() {
    return fornecedor;
  }

  public String getIdsFornecedores() {
    return idsFornecedores;
  }

  public List<GrupoProduto> getGrupoProduto() {
    return grupoProduto;
  }

  public String getIdsGrupoProdutos() {
    return idsGrupoProdutos;
  }

  public void setDtInicial(LocalDate dtInicial) {
    Object oldValue = this.dtInicial;
    this.dtInicial = dtInicial;
    // Joda LocalDate.equals compares the calendar date, so passing a new object for the same day
    // fires no event.
    this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
  }

  public void setDtFinal(LocalDate dtFinal) {
    Object oldValue = this.dtFinal;
    this.dtFinal = dtFinal;
    this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
  }

  public void setIdsGrupoOrcamento(String idsGrupoOrcamento) {
    Object oldValue = this.idsGrupoOrcamento;
    this.idsGrupoOrcamento = idsGrupoOrcamento;
    // Passing null here undoes the constructor's default, and getIdsGrupoOrcamento then returns
    // null.
    this.changeSupport.firePropertyChange("idsGrupoOrcamento", oldValue, idsGrupoOrcamento);
  }

  public void setGrupoOrcamento(List<GrupoOrcamento> grupoOrcamento) {
    Object oldValue = this.grupoOrcamento;
    this.grupoOrcamento = grupoOrcamento;
    // Replaces the list reference only; idsGrupoOrcamento is not recomputed from it.
    this.changeSupport.firePropertyChange("grupoOrcamento", oldValue, grupoOrcamento);
  }

  public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
    Object oldValue = this.indiceEconomicoApresentacao;
    this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
    this.changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
  }

  public void setIndiceEconomicoPedidos(IndiceEconomico indiceEconomicoPedidos) {
    Object oldValue = this.indiceEconomicoPedidos;
    this.indiceEconomicoPedidos = indiceEconomicoPedidos;
    this.changeSupport.firePropertyChange("indiceEconomicoPedidos", oldValue, indiceEconomicoPedidos);
  }

  public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
    Object oldValue = this.dmAnaliticoSintetico;
    this.dmAnaliticoSintetico = dmAnaliticoSintetico;
    this.changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
  }

  public void setFornecedor(List<Pessoa> fornecedor) {
    Object oldValue = this.fornecedor;
    this.fornecedor = fornecedor;
    // Setting the Pessoa list leaves idsFornecedores unchanged, so the two can disagree until the
    // caller sets both.
    this.changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
  }

  public void setIdsFornecedores(String idsFornecedores) {
    Object oldValue = this.idsFornecedores;
    this.idsFornecedores = idsFornecedores;
    this.changeSupport.firePropertyChange("idsFornecedores", oldValue, idsFornecedores);
  }

  public void setGrupoProduto(List<GrupoProduto> grupoProduto) {
    Object oldValue = this.grupoProduto;
    this.grupoProduto = grupoProduto;
    // Replaces the list reference only; idsGrupoProdutos keeps its previous value.
    this.changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
  }

  public void setIdsGrupoProdutos(String idsGrupoProdutos) {
    Object oldValue = this.idsGrupoProdutos;
    this.idsGrupoProdutos = idsGrupoProdutos;
    this.changeSupport.firePropertyChange("idsGrupoProdutos", oldValue, idsGrupoProdutos);
  }

  public Empresa getEmpresa() {
    return empresa;
  }

  public void setEmpresa(Empresa empresa) {
    Object oldValue = this.empresa;
    this.empresa = empresa;
    // Fires after assignment, just like the other setters, with "empresa" as the event name.
    this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }
    
}
