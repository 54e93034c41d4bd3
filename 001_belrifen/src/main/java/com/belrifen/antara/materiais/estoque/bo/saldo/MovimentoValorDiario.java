/*
 * Mutable holder for one day's net moved value of a product in an economic index, filled through
 * its setters, as in the rows of the daily value query of the balance service.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import org.joda.time.LocalDate;

/**
 * Net stock value moved on one day in one economic index (entries add, exits subtract).
 */
public class MovimentoValorDiario {

    /**
     * Boxed and unset by default, so it stays null until a setter fills it, unlike balance values
     * that start at zero.
     */
    private Double valorMovimentado;
    private IndiceEconomico indiceEconomico;
    private Produto produto;
    private LocalDate data;

    public Double getValorMovimentado() {
        return valorMovimentado;
    }

    public void setValorMovimentado(Double valorMovimentado) {
        this.valorMovimentado = valorMovimentado;
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        this.indiceEconomico = indiceEconomico;
    }

    public Produto getProduto() {
        return produto;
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
