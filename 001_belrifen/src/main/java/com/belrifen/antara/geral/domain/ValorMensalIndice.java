package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Responsavel pelos valores mensais dos indices.
 * 
 * 
 */
public class ValorMensalIndice implements Serializable {
  
  /**
   * Every setter fires a change event with its old and new value, so bound listeners follow each
   * month field as it is edited.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport (
      this);

  /**
   * Registra observadores dos atributos desta classe.
   * 
   * @param listener
   *          (PropertyChangeListener) Objeto observador.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  /**
   * Remove observadores dos atributos desta classe.
   * 
   * @param listener
   *          (PropertyChangeListener) Objeto observador.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }
  
  /**
   * Preenche o atributo vlJan.
   * 
   */
  private Double vlJan;
  
  /**
   * Preenche o atributo vlFev.
   * 
   */
  private Double vlFev;
  
  /**
   * Preenche o atributo vlMar.
   * 
   */
  private Double vlMar;
  
  /**
   * Preenche o atributo vlAbr.
   * 
   */
  private Double vlAbr;
  
  /**
   * Preenche o atributo vlMai.
   * 
   */
  private Double vlMai;
  
  /**
   * Preenche o atributo vlJun.
   * 
   */
  private Double vlJun;
  
  /**
   * Preenche o atributo vlJul.
   * 
   */
  private Double vlJul;

  /**
   * Preenche o atributo vlAgo.
   * 
   */
  private Double vlAgo;

  /**
   * Preenche o atributo vlSet.
   * 
   */
  private Double vlSet;

  /**
   * Preenche o atributo vlOut.
   * 
   */
  private Double vlOut;

  /**
   * Preenche o atributo vlNov.
   * 
   */
  private Double vlNov;

  /**
   * Preenche o atributo vlDez.
   * 
   */
  private Double vlDez;

  /**
   * Preenche o atributo idValorMensalIndice.
   * 
   */
  private Integer idValorMensalIndice;

  /**
   * Preenche o atributo tipoIndiceMensal.
   * 
   */
  private TipoIndiceMensal tipoIndiceMensal;

  /**
   * Preenche o atributo dataStamp.
   * 
   */
  private Date dataStamp;

  /**
   * Preenche o atributo usuarioStamp.
   * 
   */
  private String usuarioStamp;
  
  /**
   * Preenche o atributo ano.
   * 
   */
  private Integer ano;
  
  /**
   * Construtor padrao.
   */
  public ValorMensalIndice() {

    //Construtor padrao.
  }

  /**
   * Obtem o atributo vlJan
   * 
   * @return um Double referente ao atributo vlJan 
   *
   */  
  public Double getVlJan() {
    return vlJan;
  }
  
  /**
   * Atribui um valor ao atributo vlJan
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setVlJan(Double propertyValue) {
    // The old value is read before the assignment so the event carries the previous value;
    // PropertyChangeSupport fires no event when old and new are equal and non-null.
    Double oldValue = vlJan;
    this.vlJan = propertyValue;
    changeSupport.firePropertyChange("vlJan", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo vlFev
   * 
   * @return um Double referente ao atributo vlFev 
   *
   */  
  public Double getVlFev() {
    return vlFev;
  }
  
  /**
   * Atribui um valor ao atributo vlFev
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setVlFev(Double propertyValue) {
    Double oldValue = vlFev;
    this.vlFev = propertyValue;
    changeSupport.firePropertyChange("vlFev", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo vlMar
   * 
   * @return um Double referente ao atributo vlMar 
   *
   */  
  public Double getVlMar() {
    return vlMar;
  }
  
  /**
   * Atribui um valor ao atributo vlMar
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setVlMar(Double propertyValue) {
    Double oldValue = vlMar;
    this.vlMar = propertyValue;
    changeSupport.firePropertyChange("vlMar", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo vlAbr
   * 
   * @return um Double referente ao atributo vlAbr 
   *
   */  
  public Double getVlAbr() {
    return vlAbr;
  }
  
  /**
   * Atribui um valor ao atributo vlAbr
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setVlAbr(Double propertyValue) {
    Double oldValue = vlAbr;
    this.vlAbr = propertyValue;
    changeSupport.firePropertyChange("vlAbr", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo vlMai
   * 
   * @return um Double referente ao atributo vlMai 
   *
   */  
  public Double getVlMai() {
    return vlMai;
  }
  
  /**
   * Atribui um valor ao atributo vlMai
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setVlMai(Double propertyValue) {
    Double oldValue = vlMai;
    this.vlMai = propertyValue;
    changeSupport.firePropertyChange("vlMai", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo vlJun
   * 
   * @return um Double referente ao atributo vlJun 
   *
   */  
  public Double getVlJun() {
    return vlJun;
  }
  
  /**
   * Atribui um valor ao atributo vlJun
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setVlJun(Double propertyValue) {
    Double oldValue = vlJun;
    this.vlJun = propertyValue;
    changeSupport.firePropertyChange("vlJun", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo vlJul
   * 
   * @return um Double referente ao atributo vlJul 
   *
   */  
  public Double getVlJul() {
    return vlJul;
  }
  
  /**
   * Atribui um valor ao atributo vlJul
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setVlJul(Double propertyValue) {
    Double oldValue = vlJul;
    this.vlJul = propertyValue;
    changeSupport.firePropertyChange("vlJul", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo vlAgo
   * 
   * @return um Double referente ao atributo vlAgo 
   *
   */  
  public Double getVlAgo() {
    return vlAgo;
  }
  
  /**
   * Atribui um valor ao atributo vlAgo
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setVlAgo(Double propertyValue) {
    Double oldValue = vlAgo;
    this.vlAgo = propertyValue;
    changeSupport.firePropertyChange("vlAgo", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo vlSet
   * 
   * @return um Double referente ao atributo vlSet 
   *
   */  
  public Double getVlSet() {
    return vlSet;
  }
  
  /**
   * Atribui um valor ao atributo vlSet
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setVlSet(Double propertyValue) {
    Double oldValue = vlSet;
    this.vlSet = propertyValue;
    changeSupport.firePropertyChange("vlSet", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo vlOut
   * 
   * @return um Double referente ao atributo vlOut 
   *
   */  
  public Double getVlOut() {
    return vlOut;
  }
  
  /**
   * Atribui um valor ao atributo vlOut
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setVlOut(Double propertyValue) {
    Double oldValue = vlOut;
    this.vlOut = propertyValue;
    changeSupport.firePropertyChange("vlOut", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo vlNov
   * 
   * @return um Double referente ao atributo vlNov 
   *
   */  
  public Double getVlNov() {
    return vlNov;
  }
  
  /**
   * Atribui um valor ao atributo vlNov
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setVlNov(Double propertyValue) {
    Double oldValue = vlNov;
    this.vlNov = propertyValue;
    changeSupport.firePropertyChange("vlNov", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo vlDez
   * 
   * @return um Double referente ao atributo vlDez 
   *
   */  
  public Double getVlDez() {
    return vlDez;
  }
  
  /**
   * Atribui um valor ao atributo vlDez
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setVlDez(Double propertyValue) {
    Double oldValue = vlDez;
    this.vlDez = propertyValue;
    changeSupport.firePropertyChange("vlDez", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo idValorMensalIndice
   * 
   * @return um Integer referente ao atributo idValorMensalIndice 
   *
   */  
  public Integer getIdValorMensalIndice() {
    return idValorMensalIndice;
  }
  
  /**
   * Atribui um valor ao atributo idValorMensalIndice
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setIdValorMensalIndice(Integer propertyValue) {
    Integer oldValue = idValorMensalIndice;
    this.idValorMensalIndice = propertyValue;
    changeSupport.firePropertyChange("idValorMensalIndice", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo tipoIndiceMensal
   * 
   * @return um TipoIndiceMensal referente ao atributo tipoIndiceMensal 
   *
   */  
  public TipoIndiceMensal getTipoIndiceMensal() {
    return tipoIndiceMensal;
  }
  
  /**
   * Atribui um valor ao atributo tipoIndiceMensal
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setTipoIndiceMensal(TipoIndiceMensal propertyValue) {
    TipoIndiceMensal oldValue = tipoIndiceMensal;
    this.tipoIndiceMensal = propertyValue;
    changeSupport.firePropertyChange("tipoIndiceMensal", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo dataStamp
   * 
   * @return um Date referente ao atributo dataStamp 
   *
   */  
  public Date getDataStamp() {
    return dataStamp;
  }
  
  /**
   * Atribui um valor ao atributo dataStamp
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setDataStamp(Date propertyValue) {
    Date oldValue = dataStamp;
    this.dataStamp = propertyValue;
    changeSupport.firePropertyChange("dataStamp", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo usuarioStamp
   * 
   * @return um String referente ao atributo usuarioStamp 
   *
   */  
  public String getUsuarioStamp() {
    return usuarioStamp;
  }
  
  /**
   * Atribui um valor ao atributo usuarioStamp
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setUsuarioStamp(String propertyValue) {
    String oldValue = usuarioStamp;
    this.usuarioStamp = propertyValue;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, propertyValue);
  }
  
  /**
   * Obtem o atributo ano
   * 
   * @return um Integer referente ao atributo ano 
   *
   */  
  public Integer getAno() {
    return ano;
  }
  
  /**
   * Atribui um valor ao atributo ano
   * 
   * @param propertyValue o valor a ser atribuido  
   * 
   */
  public void setAno(Integer propertyValue) {
    // The year has no range check here, so any Integer, including null, is accepted.
    Integer oldValue = ano;
    this.ano = propertyValue;
    changeSupport.firePropertyChange("ano", oldValue, propertyValue);
  }
  

}
