/*
 * Holds one row tying a NotaFornecedor, by idNotaFornecedor, to a pedido de compra item identified
 * by nrPedidoCompra together with sqItemPedidoCompra. The row also carries nmRazaoSocial,
 * nmProduto and two quantities. It only stores and returns values: every field is a nullable
 * wrapper that defaults to null and is never validated.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;

public class NotaFornecedorEspelhoPedidoCompra implements Serializable {

    private Integer idNotaFornecedor;
    /**
     * An item is identified only by the pair nrPedidoCompra and sqItemPedidoCompra, so one order
     * number can appear on several rows with different sequence values.
     */
    private Integer nrPedidoCompra;
    private Integer sqItemPedidoCompra;
    private String nmRazaoSocial;
    /**
     * qtPedido and qtMovimento are separate Doubles. The class neither compares them nor limits
     * one by the other.
     */
    private Double qtPedido;
    private String nmProduto;
    private Double qtMovimento;

    public Integer getIdNotaFornecedor() {
        return idNotaFornecedor;
    }

    public void setIdNotaFornecedor(Integer idNotaFornecedor) {
        this.idNotaFornecedor = idNotaFornecedor;
    }

    public Integer getNrPedidoCompra() {
        return nrPedidoCompra;
    }

    public void setNrPedidoCompra(Integer nrPedidoCompra) {
        this.nrPedidoCompra = nrPedidoCompra;
    }

    public Integer getSqItemPedidoCompra() {
        return sqItemPedidoCompra;
    }

    public void setSqItemPedidoCompra(Integer sqItemPedidoCompra) {
        this.sqItemPedidoCompra = sqItemPedidoCompra;
    }

    public String getNmRazaoSocial() {
        return nmRazaoSocial;
    }

    public void setNmRazaoSocial(String nmRazaoSocial) {
        this.nmRazaoSocial = nmRazaoSocial;
    }

    public Double getQtPedido() {
        return qtPedido;
    }

    public void setQtPedido(Double qtPedido) {
        this.qtPedido = qtPedido;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public Double getQtMovimento() {
        return qtMovimento;
    }

    public void setQtMovimento(Double qtMovimento) {
        this.qtMovimento = qtMovimento;
    }

}
