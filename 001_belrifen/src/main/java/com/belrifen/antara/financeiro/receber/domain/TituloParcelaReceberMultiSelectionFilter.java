/*
 * Carries the criteria of a multi-selection search over receivable parcels as a bindable bean. The
 * criteria are code lists as strings, an economic index, a title number range, a series, a parcel,
 * a nosso numero, emission and due date ranges, a parcel value range and a situation code. It has
 * no logic of its own. Every setter stores its value and then fires a property change event named
 * after the field, through one PropertyChangeSupport. Listeners registered with
 * addPropertyChangeListener therefore see each change. Each range is held as separate Inicial and
 * Final fields.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Classe TituloParcelaReceberMultiSelectionFilter.
 */
public class TituloParcelaReceberMultiSelectionFilter implements Serializable {

  /**
   * These are held as plain strings, not lists, and nothing in this class parses or splits them.
   */
  private String cdsEmpresas;
  private String cdsClientes;
  private String cdsPortadores;

  /**
   * The whole IndiceEconomico object is kept, so a listener on indiceEconomico receives the object
   * itself as the old and new value.
   */
  private IndiceEconomico indiceEconomico;

  /**
   * The range bounds are independent. Either may be null, and this class never checks that the
   * start is not after the end.
   */
  private Integer nrTituloInicial;
  private Integer nrTituloFinal;
  private String nrSerieTitulo;
  private String nrParcela;
  private String txNossoNumero;

  private LocalDate dtEmissaoInicial;
  private LocalDate dtEmissaoFinal;
  private LocalDate dtVencimentoInicial;
  private LocalDate dtVencimentoFinal;

  private Double vlParcelaInicial;
  private Double vlParcelaFinal;

  private String dmSituacaoParcela;

  /**
   * Created with this filter as the source. When the filter is serialized, PropertyChangeSupport
   * writes only the listeners that are themselves serializable and drops the rest.
   */
  private PropertyChangeSupport changeSupport =
      new PropertyChangeSupport(this);

  // SUBS

  public void addPropertyChangeListener(
      PropertyChangeListener listener) {
    this.changeSupport.addPropertyChangeListener( listener);
  }

  public void removePropertyChangeListener(
      PropertyChangeListener listener) {
    this.changeSupport.removePropertyChangeListener( listener);
  }

  // GET/SET

  public String getCdsEmpresas() {
    return this.cdsEmpresas;
  }

  public void setCdsEmpresas(String cdsEmpresas) {
    // Captures the old value before the assignment so the event carries both. For example, setting
    // "1,2" over "1,2" fires nothing because the two values are equal and non-null.
    Object oldValue = this.cdsEmpresas;
    this.cdsEmpresas = cdsEmpresas;
    // The event name is a string literal that matches the field. Renaming the property without
    // updating it would leave listeners bound to the old name without notice.
    this.changeSupport.firePropertyChange( "cdsEmpresas", oldValue, cdsEmpresas);
  }

  public String getCdsClientes() {
    return this.cdsClientes;
  }

  public void setCdsClientes(String cdsClientes) {
    Object oldValue = this.cdsClientes;
    this.cdsClientes = cdsClientes;
    this.changeSupport.firePropertyChange( "cdsClientes", oldValue, cdsClientes);
  }

  public String getCdsPortadores() {
    return this.cdsPortadores;
  }

  public void setCdsPortadores(String cdsPortadores) {
    Object oldValue = this.cdsPortadores;
    this.cdsPortadores = cdsPortadores;
    this.changeSupport.firePropertyChange( "cdsPortadores", oldValue, cdsPortadores);
  }

  public IndiceEconomico getIndiceEconomico() {
    return this.indiceEconomico;
  }

  public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
    Object oldValue = this.indiceEconomico;
    this.indiceEconomico = indiceEconomico;
    this.changeSupport.firePropertyChange( "indiceEconomico", oldValue, indiceEconomico);
  }

  public Integer getNrTituloInicial() {
    return this.nrTituloInicial;
  }

  public void setNrTituloInicial(Integer nrTituloInicial) {
    // A change from null to 5 fires with old value null and new value 5. Setting null over null
    // also fires, since suppression applies only to equal non-null values.
    Object oldValue = this.nrTituloInicial;
    this.nrTituloInicial = nrTituloInicial;
    this.changeSupport.firePropertyChange( "nrTituloInicial", oldValue, nrTituloInicial);
  }

  public Integer getNrTituloFinal() {
    return this.nrTituloFinal;
  }

  public void setNrTituloFinal(Integer nrTituloFinal) {
    Object oldValue = this.nrTituloFinal;
    this.nrTituloFinal = nrTituloFinal;
    this.changeSupport.firePropertyChange( "nrTituloFinal", oldValue, nrTituloFinal);
  }

  public String getNrSerieTitulo() {
    return this.nrSerieTitulo;
  }

  public void setNrSerieTitulo(String nrSerieTitulo) {
    Object oldValue = this.nrSerieTitulo;
    this.nrSerieTitulo = nrSerieTitulo;
    this.changeSupport.firePropertyChange( "nrSerieTitulo", oldValue, nrSerieTitulo);
  }

  public String getNrParcela() {
    return this.nrParcela;
  }

  public void setNrParcela(String nrParcela) {
    Object oldValue = this.nrParcela;
    this.nrParcela = nrParcela;
    this.changeSupport.firePropertyChange( "nrParcela", oldValue, nrParcela);
  }

  public String getTxNossoNumero() {
    return this.txNossoNumero;
  }

  public void setTxNossoNumero(String txNossoNumero) {
    Object oldValue = this.txNossoNumero;
    this.txNossoNumero = txNossoNumero;
    this.changeSupport.firePropertyChange( "txNossoNumero", oldValue, txNossoNumero);
  }

  public LocalDate getDtEmissaoInicial() {
    return this.dtEmissaoInicial;
  }

  public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
    // Joda LocalDate values compare by date, so setting an equal date over the current one fires
    // nothing.
    Object oldValue = this.dtEmissaoInicial;
    this.dtEmissaoInicial = dtEmissaoInicial;
    this.changeSupport.firePropertyChange( "dtEmissaoInicial", oldValue, dtEmissaoInicial);
  }

  public LocalDate getDtEmissaoFinal() {
    return this.dtEmissaoFinal;
  }

  public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
    Object oldValue = this.dtEmissaoFinal;
    this.dtEmissaoFinal = dtEmissaoFinal;
    this.changeSupport.firePropertyChange( "dtEmissaoFinal", oldValue, dtEmissaoFinal);
  }

  public LocalDate getDtVencimentoInicial() {
    return this.dtVencimentoInicial;
  }

  public void setDtVencimentoInicial(LocalDate dtVencimentoInicial) {
    Object oldValue = this.dtVencimentoInicial;
    this.dtVencimentoInicial = dtVencimentoInicial;
    this.changeSupport.firePropertyChange( "dtVencimentoInicial", oldValue, dtVencimentoInicial);
  }

  public LocalDate getDtVencimentoFinal() {
    return this.dtVencimentoFinal;
  }

  public void setDtVencimentoFinal(LocalDate dtVencimentoFinal) {
    Object oldValue = this.dtVencimentoFinal;
    this.dtVencimentoFinal = dtVencimentoFinal;
    this.changeSupport.firePropertyChange( "dtVencimentoFinal", oldValue, dtVencimentoFinal);
  }

  public Double getVlParcelaInicial() {
    return this.vlParcelaInicial;
  }

  public void setVlParcelaInicial(Double vlParcelaInicial) {
    // Double values compare with equals, so 100.0 over 100.0 fires nothing, while 100.0 over null
    // fires.
    Object oldValue = this.vlParcelaInicial;
    this.vlParcelaInicial = vlParcelaInicial;
    this.changeSupport.firePropertyChange( "vlParcelaInicial", oldValue, vlParcelaInicial);
  }

  public Double getVlParcelaFinal() {
    return this.vlParcelaFinal;
  }

  public void setVlParcelaFinal(Double vlParcelaFinal) {
    Object oldValue = this.vlParcelaFinal;
    this.vlParcelaFinal = vlParcelaFinal;
    this.changeSupport.firePropertyChange( "vlParcelaFinal", oldValue, vlParcelaFinal);
  }

  public String getDmSituacaoParcela() {
    return this.dmSituacaoParcela;
  }

  public void setDmSituacaoParcela(String dmSituacaoParcela) {
    // Like every setter here, it notifies listeners synchronously on the calling thread before
    // returning.
    Object oldValue = this.dmSituacaoParcela;
    this.dmSituacaoParcela = dmSituacaoParcela;
    this.changeSupport.firePropertyChange( "dmSituacaoParcela", oldValue, dmSituacaoParcela);
  }

}
