/*
 * Carries one result row combining a Produto, the Pessoa in beneficiador, two UnidadeMedida
 * references, two balance quantities and nrNotaFiscal, with plain getters and setters and no
 * change events or behaviour.
 */
package com.belrifen.antara.venda.beneficiamento.dto;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

public class SaldoBeneficiamentoValorizacaoView implements Serializable {

    private Produto produto;

    private Pessoa beneficiador;

    /**
     * The two units are independent references. Nothing here converts between qtSaldo and
     * qtSaldoGer or ties either quantity to a unit, so whoever fills the row must keep them
     * consistent.
     */
    private UnidadeMedida unidadeMedida;

    private UnidadeMedida unidadeMedidaGerencial;

    /**
     * These are primitive doubles, so an unset quantity reads as 0.0 instead of null. A zero
     * balance cannot be told apart from one never filled.
     */
    private double qtSaldo;

    private double qtSaldoGer;

    private String nrNotaFiscal;

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public Pessoa getBeneficiador() {
        return beneficiador;
    }

    public void setBeneficiador(Pessoa beneficiador) {
        this.beneficiador = beneficiador;
    }

    public double getQtSaldo() {
        return qtSaldo;
    }

    public void setQtSaldo(double qtSaldo) {
        this.qtSaldo = qtSaldo;
    }

    public double getQtSaldoGer() {
        return qtSaldoGer;
    }

    public void setQtSaldoGer(double qtSaldoGer) {
        this.qtSaldoGer = qtSaldoGer;
    }

    public String getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    public void setNrNotaFiscal(String nrNotaFiscal) {
        this.nrNotaFiscal = nrNotaFiscal;
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public UnidadeMedida getUnidadeMedidaGerencial() {
        return unidadeMedidaGerencial;
    }

    public void setUnidadeMedidaGerencial(UnidadeMedida unidadeMedidaGerencial) {
        this.unidadeMedidaGerencial = unidadeMedidaGerencial;
    }
}
