package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.exceptions.I18nMessage;

import java.io.Serializable;

public class OfficialQuotationSubCrossView implements Serializable {
    
  // nmColuna => tipo cliente 
  // nmLinha => formas pagamentos para aquele cliente, suas observacoes. Se o formas pagamentos estiverem vazio
  // nmLinha => formaPagamento: sem pagamentos
  private String nmColuna;
  /**
   * Only getNmLinha reads this field, and it throws when the message was never set.
   */
  private I18nMessage nmLinha;
  private String valor;
  
  public OfficialQuotationSubCrossView(){
    
  }
  
  public void setNmColuna(String nmColuna){
    this.nmColuna = nmColuna;
  }
  
  public String getNmColuna(){
    return nmColuna;
  }
 
  public void setNmLinha(I18nMessage nmLinha){
    this.nmLinha = nmLinha;
  }
  
  /**
   * Resolves the message text at read time.
   */
  public String getNmLinha(){
    return nmLinha.getResult();
  }
  
  public void setValor(String valor){
    this.valor = valor;
  }
  
  public String getValor(){
    return valor;
  }
  
}
