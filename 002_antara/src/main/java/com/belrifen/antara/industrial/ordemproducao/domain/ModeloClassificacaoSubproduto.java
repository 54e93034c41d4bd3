/*
 * Describes a subproduct classification model that belongs to a company. It holds a code, a name,
 * a maximum quantity, an active/inactive state, packaging, audit stamps and two child lists, one
 * of items and one of machines. Every setter stores the value and then fires a PropertyChangeEvent
 * named after the property, carrying the old and new values, so bound views can react.
 * getCdsMaquinas derives a printable summary of machine codes from the machine list. The class
 * defines no equals or hashCode, so two instances compare equal only when they are the same
 * object.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Domain for Modelo Classificacao Subproduto
 * 
 */
public class ModeloClassificacaoSubproduto implements Serializable {

  /**
   * Marked with LookupFilter and a length of 10; the name field below carries LookupProperty with
   * 100.
   */
  @LookupFilter(maxLenght = 10)
  private Integer idModeloClassificacaoSubproduto;

  private String cdModeloClassificacaoSubproduto;

  @LookupProperty(maxLenght = 100)
  private String nmModeloClassificacaoSubproduto;

  private Empresa empresa;

  /**
   * Boxed, so it may be null when no maximum has been set; nothing in this class checks its range.
   */
  private Double quantidadeMaxima;

  private AtivoInativo situacao;

  private Embalagem embalagem;

  private Date dataStamp;

  private String usuarioStamp;
  
  /**
   * Each child list is held by reference. The getters return the live list, and only replacing the
   * reference fires an event, not changes made inside the list.
   */
  private List<ModeloClassificacaoSubprodutoItem> modelosClassificacoesSubprodutoItens;

  private List<ModeloClassificacaoSubprodutoMaquina> modelosClassificacoesSubprodutoMaquinas;

  /**
   * Uses this model as the event source. An event is skipped when old and new values are equal and
   * non-null, so setting an identical code or the same list reference again notifies no one.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {

    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {

    changeSupport.removePropertyChangeListener(l);
  }

  public Integer getIdModeloClassificacaoSubproduto() {

    return idModeloClassificacaoSubproduto;
  }

  public void setIdModeloClassificacaoSubproduto(Integer idModeloClassificacaoSubproduto) {

    // The old value is captured before assignment so listeners receive both sides of the change;
    // every setter below follows the same order.
    Object oldValue = this.idModeloClassificacaoSubproduto;
    this.idModeloClassificacaoSubproduto = idModeloClassificacaoSubproduto;
    changeSupport.firePropertyChange("idModeloClassificacaoSubproduto", oldValue, idModeloClassificacaoSubproduto);
  }

  public String getCdModeloClassificacaoSubproduto() {

    return cdModeloClassificacaoSubproduto;
  }

  public void setCdModeloClassificacaoSubproduto(String cdModeloClassificacaoSubproduto) {

    Object oldValue = this.cdModeloClassificacaoSubproduto;
    this.cdModeloClassificacaoSubproduto = cdModeloClassificacaoSubproduto;
    changeSupport.firePropertyChange("cdModeloClassificacaoSubproduto", oldValue, cdModeloClassificacaoSubproduto);
  }

  public String getNmModeloClassificacaoSubproduto() {

    return nmModeloClassificacaoSubproduto;
  }

  public void setNmModeloClassificacaoSubproduto(String nmModeloClassificacaoSubproduto) {

    Object oldValue = this.nmModeloClassificacaoSubproduto;
    this.nmModeloClassificacaoSubproduto = nmModeloClassificacaoSubproduto;
    changeSupport.firePropertyChange("nmModeloClassificacaoSubproduto", oldValue, nmModeloClassificacaoSubproduto);
  }

  public Double getQuantidadeMaxima() {

    return quantidadeMaxima;
  }

  public void setQuantidadeMaxima(Double quantidadeMaxima) {

    Object oldValue = this.quantidadeMaxima;
    this.quantidadeMaxima = quantidadeMaxima;
    changeSupport.firePropertyChange("quantidadeMaxima", oldValue, quantidadeMaxima);
  }

  public AtivoInativo getSituacao() {

    return situacao;
  }

  public void setSituacao(AtivoInativo situacao) {

    Object oldValue = this.situacao;
    this.situacao = situacao;
    changeSupport.firePropertyChange("situacao", oldValue, situacao);
  }

  public Embalagem getEmbalagem() {

    return embalagem;
  }

  public void setEmbalagem(Embalagem embalagem) {

    Object oldValue = this.embalagem;
    this.embalagem = embalagem;
    changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
  }

  public List<ModeloClassificacaoSubprodutoItem> getModelosClassificacoesSubprodutoItens() {

    return modelosClassificacoesSubprodutoItens;
  }

  public void setModelosClassificacoesSubprodutoItens(List<ModeloClassificacaoSubprodutoItem> modelosClassificacoesSubprodutoItens) {

    Object oldValue = this.modelosClassificacoesSubprodutoItens;
    this.modelosClassificacoesSubprodutoItens = modelosClassificacoesSubprodutoItens;
    changeSupport.firePropertyChange("modelosClassificacoesSubprodutoItens", oldValue, modelosClassificacoesSubprodutoItens);
  }

  public List<ModeloClassificacaoSubprodutoMaquina> getModelosClassificacoesSubprodutoMaquinas() {

    return modelosClassificacoesSubprodutoMaquinas;
  }

  public void setModelosClassificacoesSubprodutoMaquinas(List<ModeloClassificacaoSubprodutoMaquina> modelosClassificacoesSubprodutoMaquinas) {

    Object oldValue = this.modelosClassificacoesSubprodutoMaquinas;
    this.modelosClassificacoesSubprodutoMaquinas = modelosClassificacoesSubprodutoMaquinas;
    changeSupport.firePropertyChange("modelosClassificacoesSubprodutoMaquinas", oldValue, modelosClassificacoesSubprodutoMaquinas);
  }

  public Date getDataStamp() {

    return dataStamp;
  }

  public void setDataStamp(Date dataStamp) {

    Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  public String getUsuarioStamp() {

    return usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {

    Object oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public Empresa getEmpresa() {

    return empresa;
  }

  public void setEmpresa(Empresa empresa) {

    Object oldValue = this.empresa;
    this.empresa = empresa;
    changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  public String getCdsMaquinas() {

    // When CollectionsUtil judges the machine list empty, this returns null rather than an empty
    // string, so callers displaying the result must handle null.
    if (CollectionsUtil.isEmpty(this.modelosClassificacoesSubprodutoMaquinas)) {
      return null;
    }

    // Passes the method name as a string, so each element's getCdMaquina is found by name and a
    // rename of that method is not caught by the compiler. Every machine row must have its maquina
    // set, since getCdMaquina dereferences it.
    return CollectionsUtil.printByMethod(this.modelosClassificacoesSubprodutoMaquinas, "getCdMaquina");
  }

}
