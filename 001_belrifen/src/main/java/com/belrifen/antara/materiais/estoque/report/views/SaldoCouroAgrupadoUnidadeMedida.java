/*
 * Accumulates the balance for one unit of measure. add records an entry and sub records an exit;
 * each updates both the net total and its own side total through DecimalUtil, passing 3 as the
 * first argument. All three totals start at 0.0, and only the net total goes through the private
 * setter.
 */
package com.belrifen.antara.materiais.estoque.report.views;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class SaldoCouroAgrupadoUnidadeMedida implements Serializable {

    private final String cdUnidadeMedida;
    private Number total = 0.0;
    private Number totalEntrada = 0.0;
    private Number totalSaida = 0.0;

    public SaldoCouroAgrupadoUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public Number getTotal() {
        return total;
    }

    public Number getTotalEntrada() {
        return totalEntrada;
    }

    public Number getTotalSaida() {
        return totalSaida;
    }

    private void setTotal(Number total) {
        this.total = total;
    }

    public void add(Number adicional) {
        setTotal(DecimalUtil.somar(3, this.getTotal(), adicional));

        totalEntrada = DecimalUtil.somar(3, totalEntrada, adicional);
    }

    public void sub(Number toSub) {
        setTotal(DecimalUtil.subtrair(3, this.getTotal(), toSub));

        // The exit amount is added to totalSaida rather than subtracted from it, so the exit side
        // grows by toSub just as the net total shrinks by it.
        totalSaida = DecimalUtil.somar(3, totalSaida, toSub);
    }

}
