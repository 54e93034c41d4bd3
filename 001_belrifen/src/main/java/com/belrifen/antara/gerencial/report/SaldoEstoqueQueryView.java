/*
 * Holds one stock query row (date, unit id, quantity); SaldoEstoqueQtPrincipalColumnQuery fills it
 * from HQL aliases and then changes it while it converts and dates rows.
 */
package com.belrifen.antara.gerencial.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class SaldoEstoqueQueryView implements Serializable {
    /**
     * Stays null for opening-balance rows until the query sets it to the period start.
     */
    private LocalDate dtSaldo;

    private Integer idUnidadeMedida;
    private Double quantidade;

    public LocalDate getDtSaldo() {
        return dtSaldo;
    }

    public void setDtSaldo(LocalDate dtSaldo) {
        this.dtSaldo = dtSaldo;
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }
}
