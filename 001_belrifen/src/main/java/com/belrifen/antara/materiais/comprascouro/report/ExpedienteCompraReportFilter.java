package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.enums.LayoutExpedienteCompra;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoPesquisaExpedienteCompra;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**<p>Classe que encapsula os filtros para a emissao do relatorio de expediente de compra.</p>*/
public class ExpedienteCompraReportFilter implements Serializable {

  //--- Gerenciamento da implementacao de propriedades reservadas a "beans":
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**<p>Data de inicio do periodo para pesquisa de expedientes de compra.</p>*/
  private LocalDate dtExpedienteInicio;

  /**<p>Data final do periodo para pesquisa de expedientes de compra.</p>*/
  private LocalDate dtExpedienteFinal;

  /**<p>Numero do pedido de compra.</p>*/
  private Long nrPedidoCompra;

  /**<p>Agenciador do expediente de compra.</p>*/
  private Agenciador agenciador;

  /**<p>Tipo de pesquisa de expediente de compra.</p> */
  private TipoPesquisaExpedienteCompra dmTipoPesquisaExpedienteCompra;

  /**<p>Animal de origem do fornecedor.</p>*/
  private DetalheCaracteristica animalBase;

  /**<p>Letra e o intervalo numerico determinante do tamanho do couro expedido.</p>*/
  private String txLetraTamanho;

  /**<p>Pais de origem do couro expedido.</p>*/
  private Pais pais;

  /**<p>Estado da pele para expedicao.</p>*/
  private DetalheCaracteristica estadoPele;

  /**<p>Subcaracteristica da pele na expedicao.</p>*/
  private DetalheCaracteristica subCaracteristicaPele;

  /**<p>Mostra valor SIM ou NAO.</p>*/
  private SimNao dmMostraValor;

  /**<p>Indice economico usado para calcular o valor unitario gerencial.</p>*/
  private IndiceEconomico indiceEconomico;

  /**<p>Layout do relatório.</p> */
  private LayoutExpedienteCompra dmTipoLayout;

  /**<p>Empresa </p> */
  private Empresa empresa;

  /**<p>Filtrar pelo tipo da ordem de produção.</p> */
  private String txTipoOrdemProducao;

  /**<p>Operacao de estoque usada no relatório.</p>*/
  private String txOperacaoEstoque;

  /**<p>Listagem de números de expedientes para composição do filtro. Default= null.</p>*/
  private String nrsExpedientes;

  /**<p>Listagem de códigos de fornecedores para composição do filtro.Default= null.</p>*/
  private String cdsFornecedores;

  /**<p>Adiciona "ouvinte" às propriedades implementadas no "bean".</p>*/
  public void addPropertyChangeListener(PropertyChangeListener l) {
    // Listeners are notified only by the setters of this class. Registering the same listener
    // twice makes it receive each event twice.
    this.changeSupport.addPropertyChangeListener(l);
  }

  /**<p>Remove um "ouvinte" das propriedades implementadas no "bean".</p>*/
  public void removePropertyChangeListener(PropertyChangeListener l) {
    // Removes one registration of the listener. Nothing happens if the listener was never added.
    this.changeSupport.removePropertyChangeListener(l);
  }

  public LocalDate getDtExpedienteInicio() {
    return dtExpedienteInicio;
  }

  /**
   * Every setter follows the same order: keep the old value, assign the field, then fire the
   * event. Listeners that call the getter during the event therefore already see the new value.
   */
  public void setDtExpedienteInicio(LocalDate dtExpedienteInicio) {
    Object oldValue = this.dtExpedienteInicio;
    this.dtExpedienteInicio = dtExpedienteInicio;
    // The event name must match the property name exactly, or listeners bound to
    // "dtExpedienteInicio" are not notified. No event fires when the old and new values are equal
    // and non-null. Going from null to null still fires.
    changeSupport.firePropertyChange("dtExpedienteInicio", oldValue, dtExpedienteInicio);
  }

  public LocalDate getDtExpedienteFinal() {
    return dtExpedienteFinal;
  }

  public void setDtExpedienteFinal(LocalDate dtExpedienteFinal) {
    Object oldValue = this.dtExpedienteFinal;
    this.dtExpedienteFinal = dtExpedienteFinal;
    // Equality is checked with equals, so setting an equal LocalDate fires nothing. There is no
    // check that this date falls on or after dtExpedienteInicio.
    changeSupport.firePropertyChange("dtExpedienteFinal", oldValue, dtExpedienteFinal);
  }

  public Long getNrPedidoCompra() {
    return nrPedidoCompra;
  }

  public void setNrPedidoCompra(Long nrPedidoCompra) {
    Object oldValue = this.nrPedidoCompra;
    this.nrPedidoCompra = nrPedidoCompra;
    // The event uses the boxed Long. Setting 5L when 5L is already stored fires nothing, because
    // the two values are equal.
    changeSupport.firePropertyChange("nrPedidoCompra", oldValue, nrPedidoCompra);
  }

  public Agenciador getAgenciador() {
    return agenciador;
  }

  public void setAgenciador(Agenciador agenciador) {
    Object oldValue = this.agenciador;
    this.agenciador = agenciador;
    changeSupport.firePropertyChange("agenciador", oldValue, agenciador);
  }

  public TipoPesquisaExpedienteCompra getDmTipoPesquisaExpedienteCompra() {
    return dmTipoPesquisaExpedienteCompra;
  }

  /**
   * A null value is accepted and notified like any other value.
   */
  public void setDmTipoPesquisaExpedienteCompra(TipoPesquisaExpedienteCompra dmTipoPesquisaExpedienteCompra) {
    Object oldValue = this.dmTipoPesquisaExpedienteCompra;
    this.dmTipoPesquisaExpedienteCompra = dmTipoPesquisaExpedienteCompra;
    changeSupport.firePropertyChange("dmTipoPesquisaExpedienteCompra", oldValue, dmTipoPesquisaExpedienteCompra);
  }

  public DetalheCaracteristica getAnimalBase() {
    return animalBase;
  }

  public void setAnimalBase(DetalheCaracteristica animalBase) {
    Object oldValue = this.animalBase;
    this.animalBase = animalBase;
    changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
  }

  public String getTxLetraTamanho() {
    return txLetraTamanho;
  }

  /**
   * The string is stored as given, with no trimming or format check on the letter and range.
   */
  public void setTxLetraTamanho(String txLetraTamanho) {
    Object oldValue = this.txLetraTamanho;
    this.txLetraTamanho = txLetraTamanho;
    changeSupport.firePropertyChange("txLetraTamanho", oldValue, txLetraTamanho);
  }

  public Pais getPais() {
    return pais;
  }

  public void setPais(Pais pais) {
    Object oldValue = this.pais;
    this.pais = pais;
    changeSupport.firePropertyChange("pais", oldValue, pais);
  }

  public DetalheCaracteristica getEstadoPele() {
    return estadoPele;
  }

  public void setEstadoPele(DetalheCaracteristica estadoPele) {
    Object oldValue = this.estadoPele;
    this.estadoPele = estadoPele;
    changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
  }

  public DetalheCaracteristica getSubCaracteristicaPele() {
    return subCaracteristicaPele;
  }

  public void setSubCaracteristicaPele(DetalheCaracteristica subCaracteristicaPele) {
    Object oldValue = this.subCaracteristicaPele;
    this.subCaracteristicaPele = subCaracteristicaPele;
    changeSupport.firePropertyChange("subCaracteristicaPele", oldValue, subCaracteristicaPele);
  }

  public SimNao getDmMostraValor() {
    return dmMostraValor;
  }

  /**
   * Null is allowed here, and it stays distinct from both SIM and NAO.
   */
  public void setDmMostraValor(SimNao dmMostraValor) {
    Object oldValue = this.dmMostraValor;
    this.dmMostraValor = dmMostraValor;
    changeSupport.firePropertyChange("dmMostraValor", oldValue, dmMostraValor);
  }

  public IndiceEconomico getIndiceEconomico() {
    return indiceEconomico;
  }

  public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
    Object oldValue = this.indiceEconomico;
    this.indiceEconomico = indiceEconomico;
    changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
  }

  public LayoutExpedienteCompra getDmTipoLayout() {
    return dmTipoLayout;
  }

  /**
   * Null is accepted, so any code that reads the layout has to handle a missing value.
   */
  public void setDmTipoLayout(LayoutExpedienteCompra dmTipoLayout) {
    Object oldValue = this.dmTipoLayout;
    this.dmTipoLayout = dmTipoLayout;
    changeSupport.firePropertyChange("dmTipoLayout", oldValue, dmTipoLayout);
  }

  public Empresa getEmpresa() {
    return empresa;
  }

  public void setEmpresa(Empresa empresa) {
    Object oldValue = this.empresa;
    this.empresa = empresa;
    changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  public String getTxTipoOrdemProducao() {
    return txTipoOrdemProducao;
  }

  public void setTxTipoOrdemProducao(String txTipoOrdemProducao) {
    Object oldValue = this.txTipoOrdemProducao;
    this.txTipoOrdemProducao = txTipoOrdemProducao;
    changeSupport.firePropertyChange("txTipoOrdemProducao", oldValue, txTipoOrdemProducao);
  }

  public String getTxOperacaoEstoque() {
    return txOperacaoEstoque;
  }

  public void setTxOperacaoEstoque(String txOperacaoEstoque) {
    Object oldValue = this.txOperacaoEstoque;
    this.txOperacaoEstoque = txOperacaoEstoque;
    changeSupport.firePropertyChange("txOperacaoEstoque", oldValue, txOperacaoEstoque);
  }

  public String getNrsExpedientes() {
    return nrsExpedientes;
  }

  /**
   * The list is stored as one String, and null is its default. The separator format is not checked
   * here. A null value and an empty string are both stored and notified as they are.
   */
  public void setNrsExpedientes(String nrsExpedientes) {
    Object oldValue = this.nrsExpedientes;
    this.nrsExpedientes = nrsExpedientes;
    changeSupport.firePropertyChange("nrsExpedientes", oldValue, nrsExpedientes);
  }

  public String getCdsFornecedores() {
    return cdsFornecedores;
  }

  /**
   * Like nrsExpedientes, this is an unparsed String whose default is null.
   */
  public void setCdsFornecedores(String cdsFornecedores) {
    Object oldValue = this.cdsFornecedores;
    this.cdsFornecedores = cdsFornecedores;
    changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
  }
}
