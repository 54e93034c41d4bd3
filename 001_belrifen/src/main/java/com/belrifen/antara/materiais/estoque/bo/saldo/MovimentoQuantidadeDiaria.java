/*
 * Mutable holder for a product's main and secondary stock quantities at one stock location on one
 * date. It has only getters and setters, with no checks or logic, so every field stays null until
 * it is set.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import org.joda.time.LocalDate;

public class MovimentoQuantidadeDiaria {

    private LocalizacaoEstoque localizacaoEstoque;
    private Double qtEstoque;
    private Double qtEstoqueGer;
    private Produto produto;
    private LocalDate data;
    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }
    public Double getQtEstoque() {
        return qtEstoque;
    }
    public Double getQtEstoqueGer() {
        return qtEstoqueGer;
    }
    public Produto getProduto() {
        return produto;
    }
    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        this.localizacaoEstoque = localizacaoEstoque;
    }

    /**
     * The parameter named qtPrincipal is stored as qtEstoque, the main quantity.
     */
    public void setQtEstoque(Double qtPrincipal) {
        this.qtEstoque = qtPrincipal;
    }

    /**
     * The parameter named qtGerencial is stored as qtEstoqueGer, the secondary quantity.
     */
    public void setQtEstoqueGer(Double qtGerencial) {
        this.qtEstoqueGer = qtGerencial;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }
}
