/*
 * Carries one row of production programming data for a view: order and request numbers, article,
 * colour, country, class, operation, quantities, and planned and realized dates. Each setter
 * stores its value and fires a property change event with the old and new values, so listeners
 * attached through addPropertyChangeListener see every edit. The two date-time setters also fill
 * in the matching date-only field through its own setter, which keeps both forms of each date in
 * step. The constructor gives the batch number and both rejected quantities starting values that
 * are not null.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * 
 * Classe utilizada para representar dados da Programacao da Producao VIEW
 * 
 *
 */
public class PlanejamentoProducao implements Serializable {
 private Integer idOpProgramacao;
 private Integer idOrdemProducao;
 private Integer sqOpProgramacao;
 private String nrPedidoCliente;
 private String nrPedido;
 private Double qtFaturada;
 private Double qtPrincipal;
 private Double qtGerencial;
 private Double qtSaldoPeca;
 private Double qtSaldoArea;
 private String nmPais;
 private String nmClasse;
 private String nrOrdemProducao;
 private String nrBatch;
 private Double qtRejeitada;
 private Double qtRejeitadaGer;
 private String nmArtigo;
 private String nmCor;
 private String nmTipoOrdemProducao;
 /**
  * Date-only forms filled in by setDtPrevistaLDT and setDtRealizadaLDT; setting these directly
  * leaves the date-time fields unchanged.
  */
 private LocalDate dtPrevista;
 private LocalDate dtRealizada;
 private LocalDateTime dtPrevistaLDT;
 private LocalDateTime dtRealizadaLDT;
 private String nmOperacao;
 
 /**
  * Field initializers such as changeSupport run before this body does. The three fields here are
  * assigned directly, so no change events are sent during construction.
  */
 public PlanejamentoProducao() {
  nrBatch = "";
  qtRejeitada = 0.0;
  qtRejeitadaGer = 0.0;
 }

 // add this into your pojo to Support Property Change Listeners
 private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

 /**
  * @param l the PropertyChangeListener to be added
  **/
 public void addPropertyChangeListener(final PropertyChangeListener l) {
  // Each listener gets events from every setter below, and each event carries the name of the
  // field that changed.
  changeSupport.addPropertyChangeListener(l);
 }

 /**
  * @param l the PropertyChangeListener to be removed
  **/
 public void removePropertyChangeListener(final PropertyChangeListener l) {
  changeSupport.removePropertyChangeListener(l);
 }

 public Integer getIdOpProgramacao() {
  return this.idOpProgramacao;
 }

 public void setIdOpProgramacao(final Integer value) {
  Integer old = this.idOpProgramacao;
  this.idOpProgramacao = value;
  // No event is sent when the old and new values are equal and non-null, so setting the same id
  // again is silent.
  changeSupport.firePropertyChange("idOpProgramacao", old, value);
 }

 public Integer getIdOrdemProducao() {
  return this.idOrdemProducao;
 }

 public void setIdOrdemProducao(final Integer value) {
  Integer old = this.idOrdemProducao;
  this.idOrdemProducao = value;
  changeSupport.firePropertyChange("idOrdemProducao", old, value);
 }

 public Integer getSqOpProgramacao() {
  return this.sqOpProgramacao;
 }

 public void setSqOpProgramacao(final Integer value) {
  Integer old = this.sqOpProgramacao;
  this.sqOpProgramacao = value;
  changeSupport.firePropertyChange("sqOpProgramacao", old, value);
 }

 public String getNrPedidoCliente() {
  return this.nrPedidoCliente;
 }

 public void setNrPedidoCliente(final String value) {
  String old = this.nrPedidoCliente;
  this.nrPedidoCliente = value;
  changeSupport.firePropertyChange("nrPedidoCliente", old, value);
 }

 /**
  * @return the dtPrevista
  */
 public LocalDate getDtPrevista() {
  return dtPrevista;
 }

 /**
  * @param value the dtPrevista to set
  */
 public void setDtPrevista(final LocalDate value) {
  LocalDate old = this.dtPrevista;
  this.dtPrevista = value;
  // Called directly and also from setDtPrevistaLDT; in the second case old holds the date that was
  // derived earlier.
  changeSupport.firePropertyChange("dtPrevista", old, value);
 }

 /**
  * @return the dtRealizada
  */
 public LocalDate getDtRealizada() {
  return dtRealizada;
 }

 /**
  * @param value the dtRealizada to set
  */
 public void setDtRealizada(final LocalDate value) {
  LocalDate old = this.dtRealizada;
  this.dtRealizada = value;
  changeSupport.firePropertyChange("dtRealizada", old, value);
 }

 /**
  * @return the dtPrevistaLDT
  */
 public LocalDateTime getDtPrevistaLDT() {
  return dtPrevistaLDT;
 }

 /**
  * @param value the dtPrevistaLDT to set
  */
 public void setDtPrevistaLDT(final LocalDateTime value) {
  LocalDateTime old = this.dtPrevistaLDT;
  this.dtPrevistaLDT = value;
  changeSupport.firePropertyChange("dtPrevistaLDT", old, value);
  // The date-time event fires first and then the dtPrevista event, so a listener watching both
  // gets two events in that order. A value at 14:30 on some day sets dtPrevista to that day with
  // the time dropped, and null clears both fields.
  if (value == null) {
   setDtPrevista(null);
  } else {
   setDtPrevista(value.toLocalDate());
  }
 }

 /**
  * @return the dtRealizadaLDT
  */
 public LocalDateTime getDtRealizadaLDT() {
  return dtRealizadaLDT;
 }

 /**
  * @param value the dtRealizadaLDT to set
  */
 public void setDtRealizadaLDT(final LocalDateTime value) {
  LocalDateTime old = this.dtRealizadaLDT;
  this.dtRealizadaLDT = value;
  changeSupport.firePropertyChange("dtRealizadaLDT", old, value);
  // Uses the same steps as setDtPrevistaLDT: null clears dtRealizada, and any other value keeps
  // only the date part through toLocalDate.
  if (value == null) {
   setDtRealizada(null);
  } else {
   setDtRealizada(value.toLocalDate());
  }
 }

 public String getNmArtigo() {
  return this.nmArtigo;
 }

 public void setNmArtigo(final String value) {
  String old = this.nmArtigo;
  this.nmArtigo = value;
  changeSupport.firePropertyChange("nmArtigo", old, value);
 }

 public String getNmClasse() {
  return this.nmClasse;
 }

 public void setNmClasse(final String value) {
  String old = this.nmClasse;
  this.nmClasse = value;
  changeSupport.firePropertyChange("nmClasse", old, value);
 }

 public String getNmCor() {
  return this.nmCor;
 }

 public void setNmCor(final String value) {
  String old = this.nmCor;
  this.nmCor = value;
  changeSupport.firePropertyChange("nmCor", old, value);
 }

 /**
  * @return the nmOperacao
  */
 public String getNmOperacao() {
  return nmOperacao;
 }

 /**
  * @param value the nmOperacao to set
  */
 public void setNmOperacao(final String value) {
  String old = this.nmOperacao;
  this.nmOperacao = value;
  changeSupport.firePropertyChange("nmOperacao", old, value);
 }

 public String getNmPais() {
  return this.nmPais;
 }

 public void setNmPais(final String value) {
  String old = this.nmPais;
  this.nmPais = value;
  changeSupport.firePropertyChange("nmPais", old, value);
 }

 public String getNmTipoOrdemProducao() {
  return this.nmTipoOrdemProducao;
 }

 public void setNmTipoOrdemProducao(final String value) {
  String old = this.nmTipoOrdemProducao;
  this.nmTipoOrdemProducao = value;
  changeSupport.firePropertyChange("nmTipoOrdemProducao", old, value);
 }

 public String getNrBatch() {
  return this.nrBatch;
 }

 public void setNrBatch(final String value) {
  // The constructor sets a value that is not null, but this setter accepts null, so readers cannot
  // count on a batch number being present.
  String old = this.nrBatch;
  this.nrBatch = value;
  changeSupport.firePropertyChange("nrBatch", old, value);
 }

 public String getNrOrdemProducao() {
  return this.nrOrdemProducao;
 }

 public void setNrOrdemProducao(final String value) {
  String old = this.nrOrdemProducao;
  this.nrOrdemProducao = value;
  changeSupport.firePropertyChange("nrOrdemProducao", old, value);
 }

 public String getNrPedido() {
  return this.nrPedido;
 }

 public void setNrPedido(final String value) {
  String old = this.nrPedido;
  this.nrPedido = value;
  changeSupport.firePropertyChange("nrPedido", old, value);
 }

 public Double getQtFaturada() {
  return this.qtFaturada;
 }

 /**
  * The quantities are boxed Double values that start out null, except the two rejected quantities,
  * so any arithmetic on them has to handle null first.
  */
 public void setQtFaturada(final Double value) {
  Double old = this.qtFaturada;
  this.qtFaturada = value;
  changeSupport.firePropertyChange("qtFaturada", old, value);
 }

 public Double getQtPrincipal() {
  return this.qtPrincipal;
 }

 public void setQtPrincipal(final Double value) {
  Double old = this.qtPrincipal;
  this.qtPrincipal = value;
  changeSupport.firePropertyChange("qtPrincipal", old, value);
 }

 public Double getQtGerencial() {
  return this.qtGerencial;
 }

 public void setQtGerencial(final Double value) {
  Double old = this.qtGerencial;
  this.qtGerencial = value;
  changeSupport.firePropertyChange("qtGerencial", old, value);
 }
 public Double getQtRejeitada() {
  return this.qtRejeitada;
 }

 public void setQtRejeitada(final Double value) {
  // The constructor starts this at 0.0, but a caller can still store null here.
  Double old = this.qtRejeitada;
  this.qtRejeitada = value;
  changeSupport.firePropertyChange("qtRejeitada", old, value);
 }
 
 public Double getQtRejeitadaGer() {
  return this.qtRejeitadaGer;
 }

 public void setQtRejeitadaGer(final Double value) {
  Double old = this.qtRejeitadaGer;
  this.qtRejeitadaGer = value;
  changeSupport.firePropertyChange("qtRejeitadaGer", old, value);
 }
 
 public Double getQtSaldoArea() {
  return this.qtSaldoArea;
 }

 public void setQtSaldoArea(final Double value) {
  Double old = this.qtSaldoArea;
  this.qtSaldoArea = value;
  changeSupport.firePropertyChange("qtSaldoArea", old, value);
 }

 public Double getQtSaldoPeca() {
  return this.qtSaldoPeca;
 }

 public void setQtSaldoPeca(final Double value) {
  Double old = this.qtSaldoPeca;
  this.qtSaldoPeca = value;
  changeSupport.firePropertyChange("qtSaldoPeca", old, value);
 }

}
