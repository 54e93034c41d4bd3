/*
 * Gathers a quotation's header fields, product description, observation text and sub-table lists
 * into one serializable bean for the report. Dates are stored as Joda LocalDate and exposed twice:
 * raw, and as dd-MMM-yyyy text from the Formatted getters. The customer company type is stored as
 * an I18nMessage and is only resolved to text when it is read. The three OfficialQuotationSubView
 * lists feed separate report tables.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.exceptions.I18nMessage;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Classe utilizada no relatorio de orcamento oficial
 */
public class OfficialQuotationView implements Serializable{
  
  private LocalDate dtEmissao;
  private LocalDate dtValidadeInicial;
  private LocalDate dtValidadeFinal;
  private String nmCompanhia; 
  private String nmCliente;
  /**
   * Kept as a message object, while getTipoCompanhiaCliente returns its resolved result, so the
   * getter and setter types differ and the field must be set before it is read.
   */
  private I18nMessage tipoCompanhiaCliente;
  private String nmArtigo; 
  private String nmAnimalBase;
  private String nmCor;
  private String nmEspessura;
  private String nmTamanho;
  private String nmLuz;
  private String nmTipoFrete;
  private String txObservacao;
  /**
   * idOfficialQuotation, nrOfficialQuotation and nrVersao are separate values, each with its own
   * setter; nothing here derives one from another.
   */
  private Integer idOfficialQuotation;
  private Integer nrOfficialQuotation;
  private Integer nrVersao;
    
  // listas para popular as table's do relatorio
  private List<OfficialQuotationSubView> listPrazos; 
  private List<OfficialQuotationSubView> listQuantidadeMinima;
  private List<OfficialQuotationSubView> listFormaPagamento;
  
  // lista view que é preenchida com os dados do cross (tipo cliente + forma pagamento) relatorio
  private List<OfficialQuotationSubCrossView> listCross;
  
  /**
   * The empty constructor leaves every field and list null until the caller fills them.
   */
  public OfficialQuotationView(){
    
  }
  
  /**
   * Builds a new Joda formatter on each call. MMM prints the abbreviated month name in the JVM
   * default locale, since no locale is set here, so the fifth day of a month prints as
   * 05-<month>-<year>.
   */
  public String getDtEmissaoFormatted(){
    return DateTimeFormat.forPattern("dd-MMM-yyyy").print(this.dtEmissao);
  }
  
  /**
   * Uses the same pattern as the issue date, applied to the end of the validity period.
   */
  public String getDtValidadeFinalFormatted(){
    return DateTimeFormat.forPattern("dd-MMM-yyyy").print(this.dtValidadeFinal);
  }
  
  public String getDtValidadeInicialFormatted(){    
    return DateTimeFormat.forPattern("dd-MMM-yyyy").print(this.dtValidadeInicial);
  }
  
  public void setDtEmissao(LocalDate dtEmissao){
    this.dtEmissao = dtEmissao;
  }
  
  public LocalDate getDtEmissao(){
    return this.dtEmissao;
  }
  
  public void setDtValidadeInicial(LocalDate dtValidadeInicial){
    this.dtValidadeInicial = dtValidadeInicial;
  }
  
  public LocalDate getDtValidadeInicial(){
    return this.dtValidadeInicial;
  }
  
  public void setDtValidadeFinal(LocalDate dtValidadeFinal){
    this.dtValidadeFinal = dtValidadeFinal;
  }
  
  public LocalDate getDtValidadeFinal(){
    return this.dtValidadeFinal;
  }
  
  public void setNmCompanhia(String nmCompanhia){
    this.nmCompanhia = nmCompanhia;
  }
  
  public String getNmCompanhia(){
    return this.nmCompanhia;
  }
  
  public void setNmCliente(String nmCliente){
    this.nmCliente = nmCliente;
  }
  
  public String getNmCliente(){
    return this.nmCliente;
  }
  
  public void setTipoCompanhiaCliente(I18nMessage tipoCompanhiaCliente){
    this.tipoCompanhiaCliente = tipoCompanhiaCliente;
  }
  
  /**
   * Calls getResult on every read, so the text is whatever the message resolves to at that moment.
   */
  public String getTipoCompanhiaCliente() {
    return tipoCompanhiaCliente.getResult();
  }

  public void setNmArtigo(String nmArtigo){
    this.nmArtigo = nmArtigo;
  }
  
  public String getNmArtigo(){
    return this.nmArtigo;
  }
  
  public void setNmAnimalBase(String nmAnimalBase){
    this.nmAnimalBase = nmAnimalBase;
  }
  
  public String getNmAnimalBase(){
    return this.nmAnimalBase;
  }
  
  public void setNmCor(String nmCor){
    this.nmCor = nmCor;
  }
  
  public String getNmCor(){
    return this.nmCor;
  }
  
  public void setNmEspessura(String nmEspessura){
    this.nmEspessura = nmEspessura;
  }
  
  public String getNmEspessura(){
    return this.nmEspessura;
  }
  
  public void setNmTamanho(String nmTamanho){
    this.nmTamanho = nmTamanho;
  }
  
  public String getNmTamanho(){
    return this.nmTamanho;
  }
  
  public void setNmLuz(String nmLuz){
    this.nmLuz = nmLuz;
  }
  
  public String getNmLuz(){
    return this.nmLuz;
  }
  
  public void setNmTipoFrete(String nmTipoFrete){
    this.nmTipoFrete = nmTipoFrete;
  }
  
  public String getNmTipoFrete(){
    return this.nmTipoFrete;
  }
  
  public void setTxObservacao(String txObservacao){
    this.txObservacao = txObservacao;
  }
  
  public String getTxObservacao(){
    return this.txObservacao;
  }

  /**
   * Returns the stored list itself, so changes the caller makes to it also show up in this view.
   */
  public List<OfficialQuotationSubView> getListPrazos() {
    return listPrazos;
  }

  public void setListPrazos(List<OfficialQuotationSubView> listPrazos) {
    this.listPrazos = listPrazos;
  }

  public List<OfficialQuotationSubView> getListQuantidadeMinima() {
    return listQuantidadeMinima;
  }

  public void setListQuantidadeMinima(
      List<OfficialQuotationSubView> listQuantidadeMinima) {
    this.listQuantidadeMinima = listQuantidadeMinima;
  }

  public List<OfficialQuotationSubView> getListFormaPagamento() {
    return listFormaPagamento;
  }

  public void setListFormaPagamento(
      List<OfficialQuotationSubView> listFormaPagamento) {
    this.listFormaPagamento = listFormaPagamento;
  }
  
  public void setListCross(List<OfficialQuotationSubCrossView> listCross) {
    this.listCross = listCross;
  }
  
  public List<OfficialQuotationSubCrossView> getListCross() {
    return this.listCross;
  }
  
  public void setIdOfficialQuotation(Integer idOfficialQuotation){
    this.idOfficialQuotation = idOfficialQuotation;
  }
  
  public Integer getIdOfficialQuotation(){
    return this.idOfficialQuotation;
  }
  
  public void setNrVersao(Integer nrVersao){
    this.nrVersao = nrVersao;
  }
  public Integer getNrVersao(){
    return this.nrVersao;
  }
 
  public void setNrOfficialQuotation(Integer nrOfficialQuotation){
    this.nrOfficialQuotation = nrOfficialQuotation;
  }
  
  public Integer getNrOfficialQuotation(){
    return this.nrOfficialQuotation;
  }
}
