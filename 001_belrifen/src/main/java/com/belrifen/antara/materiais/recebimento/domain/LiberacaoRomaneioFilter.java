/*
 * A serializable bean holding twenty-three nullable values: LocalDate values, Integer and String
 * numbers, several String and free-text fields, references to Pessoa, Companhia and TipoPedido
 * objects, and a SimNao value. Every setter saves the old value, assigns the new one and fires a
 * bound-property event through one shared PropertyChangeSupport. A listener registered with
 * addPropertyChangeListener therefore learns of each change synchronously, in call order. Nothing
 * here checks ranges or relations between fields.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * There is no equals, hashCode or toString here, so the Object defaults apply: two filters holding
 * the same values are still different objects and land in different hash buckets.
 */
public class LiberacaoRomaneioFilter implements Serializable {

  /**
   * Field initializers run before any constructor body, so the support object is ready even though
   * the other fields are declared after the listener methods.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * A listener added twice is notified twice per change, and a null listener is ignored.
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  /**
   * No field is initialized, so a new filter has every value null.
   */
  private LocalDate dtInicial;
  private LocalDate dtFinal;
  private Integer nrRomaneio;
  private LocalDate dtEnvioPeles;
  private String txObsLiberacao;
  private String txObsEnvioPeles;
  private String dmTipoLiberacao;
  /**
   * The three domain objects are held as references, so whether setting an equal but distinct
   * instance fires an event depends on their own equals methods.
   */
  private Pessoa cliente;
  private Companhia companhia;
  private TipoPedido tipoPedido;
  private Integer nrPedido;
  private String nrPedidoCliente;
  private Integer nrNotaFiscalCliente;
  private String dmTipoLiberacaoComercial;
  private String dmTipoLiberacaoFinanceira;
  private String dmSituacaoRomaneio;
  private LocalDate dtLiberacaoFinanceiraInicial;
  private LocalDate dtLiberacaoFinanceiraFinal;
  private LocalDate dtLiberacaoComercialInicial;
  private LocalDate dtLiberacaoComercialFinal;
  private LocalDate dtEntregaPrevistaInicial;
  private LocalDate dtEntregaPrevistaFinal;
  /**
   * Unlike the other dm values, this one is typed SimNao rather than String, so its setter accepts
   * only that type or null.
   */
  private SimNao dmEfetivado;
  public LocalDate getDtInicial() {
    return dtInicial;
  }

  public void setDtInicial(LocalDate dtInicial) {
    // oldValue is typed Object because firePropertyChange takes Object, so no cast is needed; it
    // must be captured before the assignment, or old and new would match and no event would fire.
    Object oldValue = this.dtInicial;
    this.dtInicial = dtInicial;
    // After the assignment, this.dtInicial and the parameter are the same reference, so either
    // could be passed here.
    changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
  }

  public LocalDate getDtFinal() {
    return dtFinal;
  }

  public void setDtFinal(LocalDate dtFinal) {
    Object oldValue = this.dtFinal;
    this.dtFinal = dtFinal;
    changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
  }

  public Integer getNrRomaneio() {
    return nrRomaneio;
  }

  public void setNrRomaneio(Integer nrRomaneio) {
    Object oldValue = this.nrRomaneio;
    this.nrRomaneio = nrRomaneio;
    changeSupport.firePropertyChange("nrRomaneio", oldValue, this.nrRomaneio);
  }

  public LocalDate getDtEnvioPeles() {
    return dtEnvioPeles;
  }

  public void setDtEnvioPeles(LocalDate dtEnvioPeles) {
    Object oldValue = this.dtEnvioPeles;
    this.dtEnvioPeles = dtEnvioPeles;
    changeSupport.firePropertyChange("dtEnvioPeles", oldValue, this.dtEnvioPeles);
  }

  public String getTxObsLiberacao() {
    return txObsLiberacao;
  }

  public void setTxObsLiberacao(String txObsLiberacao) {
    Object oldValue = this.txObsLiberacao;
    this.txObsLiberacao = txObsLiberacao;
    changeSupport.firePropertyChange("txObsLiberacao", oldValue, this.txObsLiberacao);
  }

  public String getTxObsEnvioPeles() {
    return txObsEnvioPeles;
  }

  public void setTxObsEnvioPeles(String txObsEnvioPeles) {
    Object oldValue = this.txObsEnvioPeles;
    this.txObsEnvioPeles = txObsEnvioPeles;
    changeSupport.firePropertyChange("txObsEnvioPeles", oldValue, this.txObsEnvioPeles);
  }

  public String getDmTipoLiberacao() {
    return dmTipoLiberacao;
  }

  public void setDmTipoLiberacao(String dmTipoLiberacao) {
    Object oldValue = this.dmTipoLiberacao;
    this.dmTipoLiberacao = dmTipoLiberacao;
    changeSupport.firePropertyChange("dmTipoLiberacao", oldValue, this.dmTipoLiberacao);
  }

  public Pessoa getCliente() {
    return cliente;
  }

  public void setCliente(Pessoa cliente) {
    Object oldValue = this.cliente;
    this.cliente = cliente;
    changeSupport.firePropertyChange("cliente", oldValue, this.cliente);
  }

  public Companhia getCompanhia() {
    return companhia;
  }

  public void setCompanhia(Companhia companhia) {
    Object oldValue = this.companhia;
    this.companhia = companhia;
    changeSupport.firePropertyChange("companhia", oldValue, this.companhia);
  }

  public TipoPedido getTipoPedido() {
    return tipoPedido;
  }

  public void setTipoPedido(TipoPedido tipoPedido) {
    Object oldValue = this.tipoPedido;
    this.tipoPedido = tipoPedido;
    // Passing the parameter instead of the field makes no difference, because the preceding
    // assignment made them the same reference.
    changeSupport.firePropertyChange("tipoPedido", oldValue, tipoPedido);
  }

  public Integer getNrPedido() {
    return nrPedido;
  }

  public void setNrPedido(Integer nrPedido) {
    Object oldValue = this.nrPedido;
    this.nrPedido = nrPedido;
    changeSupport.firePropertyChange("nrPedido", oldValue, this.nrPedido);
  }

  public String getNrPedidoCliente() {
    return nrPedidoCliente;
  }

  public void setNrPedidoCliente(String nrPedidoCliente) {
    Object oldValue = this.nrPedidoCliente;
    this.nrPedidoCliente = nrPedidoCliente;
    changeSupport.firePropertyChange("nrPedidoCliente", oldValue, this.nrPedidoCliente);
  }

  public Integer getNrNotaFiscalCliente() {
    return nrNotaFiscalCliente;
  }

  public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
    Object oldValue = this.nrNotaFiscalCliente;
    this.nrNotaFiscalCliente = nrNotaFiscalCliente;
    changeSupport.firePropertyChange("nrNotaFiscalCliente", oldValue, this.nrNotaFiscalCliente);
  }

  public String getDmTipoLiberacaoComercial() {
    return dmTipoLiberacaoComercial;
  }

  public void setDmTipoLiberacaoComercial(String dmTipoLiberacaoComercial) {
    Object oldValue = this.dmTipoLiberacaoComercial;
    this.dmTipoLiberacaoComercial = dmTipoLiberacaoComercial;
    // Example: setting "C" over null fires an event with old null and new "C"; setting "C" again
    // fires nothing, since equal non-null values are skipped.
    changeSupport.firePropertyChange("dmTipoLiberacaoComercial", oldValue, this.dmTipoLiberacaoComercial);
  }

  public String getDmTipoLiberacaoFinanceira() {
    return dmTipoLiberacaoFinanceira;
  }

  public void setDmTipoLiberacaoFinanceira(String dmTipoLiberacaoFinanceira) {
    Object oldValue = this.dmTipoLiberacaoFinanceira;
    this.dmTipoLiberacaoFinanceira = dmTipoLiberacaoFinanceira;
    changeSupport.firePropertyChange("dmTipoLiberacaoFinanceira", oldValue, this.dmTipoLiberacaoFinanceira);
  }

  public String getDmSituacaoRomaneio() {
    return dmSituacaoRomaneio;
  }

  public void setDmSituacaoRomaneio(String dmSituacaoRomaneio) {
    Object oldValue = this.dmSituacaoRomaneio;
    this.dmSituacaoRomaneio = dmSituacaoRomaneio;
    changeSupport.firePropertyChange("dmSituacaoRomaneio", oldValue, this.dmSituacaoRomaneio);
  }

  public LocalDate getDtLiberacaoFinanceiraInicial() {
    return dtLiberacaoFinanceiraInicial;
  }

  public void setDtLiberacaoFinanceiraInicial(LocalDate dtLiberacaoFinanceiraInicial) {
    Object oldValue = this.dtLiberacaoFinanceiraInicial;
    this.dtLiberacaoFinanceiraInicial = dtLiberacaoFinanceiraInicial;
    // The start and end setters fire separate events, so setting a full range notifies a listener
    // twice, once for each setter in the order called.
    changeSupport.firePropertyChange("dtLiberacaoFinanceiraInicial", oldValue, this.dtLiberacaoFinanceiraInicial);
  }

  public LocalDate getDtLiberacaoFinanceiraFinal() {
    return dtLiberacaoFinanceiraFinal;
  }

  public void setDtLiberacaoFinanceiraFinal(LocalDate dtLiberacaoFinanceiraFinal) {
    Object oldValue = this.dtLiberacaoFinanceiraFinal;
    this.dtLiberacaoFinanceiraFinal = dtLiberacaoFinanceiraFinal;
    changeSupport.firePropertyChange("dtLiberacaoFinanceiraFinal", oldValue, this.dtLiberacaoFinanceiraFinal);
  }

  public LocalDate getDtLiberacaoComercialInicial() {
    return dtLiberacaoComercialInicial;
  }

  public void setDtLiberacaoComercialInicial(LocalDate dtLiberacaoComercialInicial) {
    Object oldValue = this.dtLiberacaoComercialInicial;
    this.dtLiberacaoComercialInicial = dtLiberacaoComercialInicial;
    changeSupport.firePropertyChange("dtLiberacaoComercialInicial", oldValue, this.dtLiberacaoComercialInicial);
  }

  public LocalDate getDtLiberacaoComercialFinal() {
    return dtLiberacaoComercialFinal;
  }

  public void setDtLiberacaoComercialFinal(LocalDate dtLiberacaoComercialFinal) {
    Object oldValue = this.dtLiberacaoComercialFinal;
    this.dtLiberacaoComercialFinal = dtLiberacaoComercialFinal;
    changeSupport.firePropertyChange("dtLiberacaoComercialFinal", oldValue, this.dtLiberacaoComercialFinal);
  }

  public LocalDate getDtEntregaPrevistaInicial() {
    return dtEntregaPrevistaInicial;
  }

  public void setDtEntregaPrevistaInicial(LocalDate dtEntregaPrevistaInicial) {
    Object oldValue = this.dtEntregaPrevistaInicial;
    this.dtEntregaPrevistaInicial = dtEntregaPrevistaInicial;
    changeSupport.firePropertyChange("dtEntregaPrevistaInicial", oldValue, this.dtEntregaPrevistaInicial);
  }

  public LocalDate getDtEntregaPrevistaFinal() {
    return dtEntregaPrevistaFinal;
  }

  public void setDtEntregaPrevistaFinal(LocalDate dtEntregaPrevistaFinal) {
    Object oldValue = this.dtEntregaPrevistaFinal;
    this.dtEntregaPrevistaFinal = dtEntregaPrevistaFinal;
    changeSupport.firePropertyChange("dtEntregaPrevistaFinal", oldValue, this.dtEntregaPrevistaFinal);
  }

  public SimNao getDmEfetivado() {
    return dmEfetivado;
  }

  public void setDmEfetivado(SimNao dmEfetivado) {
    Object oldValue = this.dmEfetivado;
    this.dmEfetivado = dmEfetivado;
    // As with setTipoPedido, the parameter and the field hold the same reference here, so the
    // event carries the stored value.
    changeSupport.firePropertyChange("dmEfetivado", oldValue, dmEfetivado);
  }

}
