/*
 * Serializable bean that carries an order item, by id and by reference, with two quantity totals,
 * one of them labelled as in romaneios; it holds no logic beyond getters and setters.
 */
package com.belrifen.antara.venda.pedido.bo.validation;

import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.io.Serializable;

public class SaldoItemPedidoValidationView implements Serializable {

  private Integer idItemPedido;
  /**
   * Both totals start at 0.0 rather than null, so sums work until a setter assigns null.
   */
  private Double qtMovimento = 0.0;
  private Double qtEmRomaneios = 0.0;
  private ItemPedido itemPedido;

  public SaldoItemPedidoValidationView() {
    super();
  }

  public Integer getIdItemPedido() {
    return idItemPedido;
  }

  public void setIdItemPedido( Integer idItemPedido ) {
    this.idItemPedido = idItemPedido;
  }

  public Double getQtMovimento() {
    return qtMovimento;
  }

  public void setQtMovimento( Double qtMovimento ) {
    this.qtMovimento = qtMovimento;
  }

  public Double getQtEmRomaneios() {
    return qtEmRomaneios;
  }

  public void setQtEmRomaneios( Double qtEmRomaneios ) {
    this.qtEmRomaneios = qtEmRomaneios;
  }

  public ItemPedido getItemPedido() {
    return itemPedido;
  }

  public void setItemPedido( ItemPedido itemPedido ) {
    this.itemPedido = itemPedido;
  }

}
