/*
 * Holds one row of text for the quotation report's sub-tables. The quotation view keeps three
 * lists of it, for terms, minimum quantities and payment forms, and each table uses whichever
 * fields it needs.
 */
package com.belrifen.antara.venda.pedido.report;

import java.io.Serializable;

public class OfficialQuotationSubView implements Serializable{
  
  private String nmTipoPedido;
  private String nmTextoGeral;
  private String cdUnidadeMedida;
  private String cdIndiceEconomico;
  /**
   * Quantities and values are kept as String, so any number formatting has to happen before the
   * setter is called.
   */
  private String qtMinima;
  private String vlIncremento;
    
  public OfficialQuotationSubView(){ }
  
  public void setNmTipoPedido(String nmTipoPedido){
    this.nmTipoPedido = nmTipoPedido;
  }
  
  public String getNmTipoPedido(){
    return this.nmTipoPedido;
  }
  
  public void setNmTextoGeral(String nmTextoGeral){
    this.nmTextoGeral = nmTextoGeral;
  }
  
  public String getNmTextoGeral(){
    return this.nmTextoGeral;
  }
  
  public void setCdUnidadeMedida(String cdUnidadeMedida){
    this.cdUnidadeMedida = cdUnidadeMedida;
  }
  
  public String getCdUnidadeMedida(){
    return this.cdUnidadeMedida;
  }
  
  public void setCdIndiceEconomico(String cdIndiceEconomico){
    this.cdIndiceEconomico = cdIndiceEconomico;
  }
  
  public String getCdIndiceEconomico(){
    return this.cdIndiceEconomico;
  }
  
  public void setQtMinima(String qtMinima){
    this.qtMinima = qtMinima;
  }
  
  public String getQtMinima(){
    return this.qtMinima;
  }
  
  public void setVlIncremento(String vlIncremento){
    this.vlIncremento = vlIncremento;
  }
  
  public String getVlIncremento(){
    return this.vlIncremento;
  }
  
}
