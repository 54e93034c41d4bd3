/*
 * Carries one lot balance: the lot, its product and stock location, two quantities and the date
 * the balance refers to. It is a plain holder with no validation or defaults, so every getter
 * returns exactly what was last set, null included.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Classe utilizada para retornar dados de lote expediente.
 */
public class SaldoLoteExpedienteDTO implements Serializable {

    private LoteExpedienteBatch loteExpedienteBatch;
    private Produto produto;
    private LocalizacaoEstoque localizacaoEstoque;
    /**
     * Both quantities are boxed Double and may be null; unboxing one into a double without a check
     * throws NullPointerException.
     */
    private Double qtPrincipal;
    private Double qtGerencial;
    /**
     * Joda LocalDate holds only a calendar day, with no time of day or zone.
     */
    private LocalDate dtSaldo;


    public LoteExpedienteBatch getLoteExpedienteBatch() {
        return loteExpedienteBatch;
    }

    public void setLoteExpedienteBatch(LoteExpedienteBatch loteExpedienteBatch) {
        this.loteExpedienteBatch = loteExpedienteBatch;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        this.localizacaoEstoque = localizacaoEstoque;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public LocalDate getDtSaldo() {
        return dtSaldo;
    }

    public void setDtSaldo(LocalDate dtSaldo) {
        this.dtSaldo = dtSaldo;
    }
}
