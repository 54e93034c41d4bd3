/*
 * Plain holder pairing an analysis id with two item counts, one for the order and one for the
 * analysis, with no events or checks.
 */
package com.belrifen.antara.venda.pedido.analise.domain;

import java.io.Serializable;

public class AnaliseCriticaComparedToPedido implements Serializable {
  private Integer idAnaliseCritica;
  /**
   * Boxed Integer, so a count may be null as well as zero.
   */
  private Integer qtdItensPedido;
  private Integer qtdItensAnalise;


  public Integer getIdAnaliseCritica() {
    return idAnaliseCritica;
  }

  public void setIdAnaliseCritica(Integer idAnaliseCritica) {
    this.idAnaliseCritica = idAnaliseCritica;
  }

  public Integer getQtdItensPedido() {
    return qtdItensPedido;
  }

  public void setQtdItensPedido(Integer qtdItensPedido) {
    this.qtdItensPedido = qtdItensPedido;
  }

  public Integer getQtdItensAnalise() {
    return qtdItensAnalise;
  }

  public void setQtdItensAnalise(Integer qtdItensAnalise) {
    this.qtdItensAnalise = qtdItensAnalise;
  }
  
}
