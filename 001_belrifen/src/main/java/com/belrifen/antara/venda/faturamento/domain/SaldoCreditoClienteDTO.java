/*
 * Carries the figures for a client's credit check: a credit limit, receivables, orders in
 * production, and open and invoiced order totals. Credit in use is receivables plus in-production
 * orders, and the balance is the limit minus that amount, both computed through DecimalUtil on
 * each call. The open and invoiced totals are stored but take no part in either result.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class SaldoCreditoClienteDTO implements Serializable {

    private Double vlLimiteCreditoDoCliente;

    private Double vlTotalTitulosReceberDoCliente;

    private Double vlTotalPedidosDoClienteEmProducao;

    private Double vlTotalPedidosAbertos;

    private Double vlTotalPedidosFaturados;

    public void setVlLimiteCreditoDoCliente(Double vlLimiteCreditoDoCliente) {
        this.vlLimiteCreditoDoCliente = vlLimiteCreditoDoCliente;
    }

    public Double getVlLimiteCreditoDoCliente() {
        return vlLimiteCreditoDoCliente;
    }

    public void setVlTotalTitulosReceberDoCliente(Double vlTotalTitulosReceberDoCliente) {
        this.vlTotalTitulosReceberDoCliente = vlTotalTitulosReceberDoCliente;
    }

    public Double getVlTotalTitulosReceberDoCliente() {
        return vlTotalTitulosReceberDoCliente;
    }

    public void setVlTotalPedidosDoClienteEmProducao(Double vlTotalPedidosDoClienteEmProducao) {
        this.vlTotalPedidosDoClienteEmProducao = vlTotalPedidosDoClienteEmProducao;
    }

    public Double getVlTotalPedidosDoClienteEmProducao() {
        return vlTotalPedidosDoClienteEmProducao;
    }

    /**
     * Passes 2 as the last argument here, whereas the summary view passes it first, so the operand
     * order must match the DecimalUtil overload being called.
     */
    public Double getVlCreditoEmUsoPeloCliente(){
        return DecimalUtil.somar(getVlTotalTitulosReceberDoCliente(), getVlTotalPedidosDoClienteEmProducao(), 2);
    }

    /**
     * Reads the limit field directly. For example, a limit of 1000 with 300 receivable and 200 in
     * production gives 500 in use and a balance of 500.
     */
    public Double getSaldoCredito(){
        return DecimalUtil.subtrair(vlLimiteCreditoDoCliente, getVlCreditoEmUsoPeloCliente(), 2);
    }

    public void setVlTotalPedidosAbertos(Double vlTotalPedidosAbertos) {
        this.vlTotalPedidosAbertos = vlTotalPedidosAbertos;
    }

    public Double getVlTotalPedidosAbertos() {
        return vlTotalPedidosAbertos;
    }

    public void setVlTotalPedidosFaturados(Double vlTotalPedidosFaturados) {
        this.vlTotalPedidosFaturados = vlTotalPedidosFaturados;
    }

    public Double getVlTotalPedidosFaturados() {
        return vlTotalPedidosFaturados;
    }
}
