/*
 * Holds one row of report values: a product code, two Doubles whose names start with sum, a real
 * weight, the order id and text, and a customer order number. Each field has a plain getter and
 * setter with no checks or events.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class ItemAberturaOpRepView implements Serializable {
    private String cdProduto;
    /**
     * The value is stored as given: nothing here adds values despite the sum prefix, and null is
     * kept distinct from 0.0.
     */
    private Double sumIaopQuantidade;
    private Double sumIaopQuantidadeGer;
    private Double vlPesoReal;
    private Integer idOrdemProducao;
    private String txOrdemProducao;
    /**
     * Because this is a String, any sorting on it is textual, so "10" sorts before "9".
     */
    private String nrPedidoCliente;

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public Double getSumIaopQuantidade() {
        return sumIaopQuantidade;
    }

    public void setSumIaopQuantidade(Double sumIaopQuantidade) {
        this.sumIaopQuantidade = sumIaopQuantidade;
    }

    public Double getSumIaopQuantidadeGer() {
        return sumIaopQuantidadeGer;
    }

    public void setSumIaopQuantidadeGer(Double sumIaopQuantidadeGer) {
        this.sumIaopQuantidadeGer = sumIaopQuantidadeGer;
    }

    public Double getVlPesoReal() {
        return vlPesoReal;
    }

    public void setVlPesoReal(Double vlPesoReal) {
        this.vlPesoReal = vlPesoReal;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public String getTxOrdemProducao() {
        return txOrdemProducao;
    }

    public void setTxOrdemProducao(String txOrdemProducao) {
        this.txOrdemProducao = txOrdemProducao;
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        this.nrPedidoCliente = nrPedidoCliente;
    }
}
