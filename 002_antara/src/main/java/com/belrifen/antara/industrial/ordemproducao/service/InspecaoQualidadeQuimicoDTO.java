/*
 * Holds the principal and managerial quantities of one stock item, both in stock and already
 * inspected, and works out what is left to inspect. The balance getters subtract inspected from
 * stock, and the add methods add to the inspected totals. All of this arithmetic goes through
 * DecimalUtil with a scale argument of 8.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class InspecaoQualidadeQuimicoDTO {

    private Integer idEstoqueItemNotaFornecedor;
    /**
     * The principal and managerial quantities are kept in parallel: each stock quantity is paired
     * with the inspected quantity of the same kind.
     */
    private Double qtPrincipalEstoque;
    private Double qtGerencialEstoque;
    private Double qtPrincipalInspecionado;
    private Double qtGerencialInspecionado;


    public Integer getIdEstoqueItemNotaFornecedor() {
        return idEstoqueItemNotaFornecedor;
    }

    public void setIdEstoqueItemNotaFornecedor(Integer idEstoqueItemNotaFornecedor) {
        this.idEstoqueItemNotaFornecedor = idEstoqueItemNotaFornecedor;
    }

    public Double getQtPrincipalEstoque() {
        return qtPrincipalEstoque;
    }

    public void setQtPrincipalEstoque(Double qtPrincipalEstoque) {
        this.qtPrincipalEstoque = qtPrincipalEstoque;
    }

    public Double getQtGerencialEstoque() {
        return qtGerencialEstoque;
    }

    public void setQtGerencialEstoque(Double qtGerencialEstoque) {
        this.qtGerencialEstoque = qtGerencialEstoque;
    }

    public Double getQtPrincipalInspecionado() {
        return qtPrincipalInspecionado;
    }

    public void setQtPrincipalInspecionado(Double qtPrincipalInspecionado) {
        this.qtPrincipalInspecionado = qtPrincipalInspecionado;
    }

    public Double getQtGerencialInspecionado() {
        return qtGerencialInspecionado;
    }

    public void setQtGerencialInspecionado(Double qtGerencialInspecionado) {
        this.qtGerencialInspecionado = qtGerencialInspecionado;
    }


    /**
     * Example: a principal stock of 10.0 with 3.5 inspected gives a balance of 6.5.
     */
    public Double getSaldoPrincipal() {
        return DecimalUtil.subtrair(8, qtPrincipalEstoque, qtPrincipalInspecionado);
    }

    public Double getSaldoGerencial() {
        return DecimalUtil.subtrair(8, qtGerencialEstoque, qtGerencialInspecionado);
    }


    /**
     * Adds to the running total instead of replacing it. Starting from 0, calls with 2.0 and then
     * 1.5 leave 3.5 inspected, and the principal balance drops by the same 3.5.
     */
    public void addQtPrincipalInspecionado(Double qtInspecionado) {
        this.setQtPrincipalInspecionado( DecimalUtil.somar(8, qtPrincipalInspecionado, qtInspecionado));
    }

    /**
     * The managerial counterpart of addQtPrincipalInspecionado. It changes only the managerial
     * total and so only the managerial balance.
     */
    public void addQtGerencialInspecionado(Double qtInspecionado) {
        this.setQtGerencialInspecionado( DecimalUtil.somar(8, qtGerencialInspecionado, qtInspecionado));
    }



}
