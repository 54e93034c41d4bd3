/*
 * Read-only view of one material's stock balance on one date: primary and secondary quantities,
 * plus value and average cost for each economic index.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import org.joda.time.LocalDate;

public interface Balance
{
    public Double getQuantity();

    public Double getSecondaryQuantity();

    public Double getValue(IndiceEconomico indice);

    public Double getAverageCost(IndiceEconomico indice);

    public String getMaterialCode();

    public String getMaterialName();

    public LocalDate getDate();

}
