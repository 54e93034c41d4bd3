/*
 * Holds a total value and a managerial quantity, each read back as zero when unset, and derives a
 * unit value from them.
 */
package com.belrifen.antara.materiais.estoquecouro.dto;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class ObjetoValorizadoDTO implements Serializable {

    private Number vlTotal;

    private Double qtGerencialTotal;

    public Number getVlTotal() {
        return vlTotal == null ? 0D : vlTotal;
    }

    public void setVlTotal(Number vlTotal) {
        this.vlTotal = vlTotal;
    }

    public Double getQtGerencialTotal() {
        return qtGerencialTotal == null ? 0D : qtGerencialTotal;
    }

    public void setQtGerencialTotal(Double qtGerencialTotal) {
        this.qtGerencialTotal = qtGerencialTotal;
    }

    /**
     * Uses the raw fields rather than the zero-defaulting getters. Returns zero when either field
     * is null or DecimalUtil.isValorDiferente finds the quantity not different from zero.
     * Otherwise it divides, passing 16 to DecimalUtil.dividir; for example, 150 over 30 gives 5.
     */
    public BigDecimal getValorUnitarioAsBigDecimal() {
        if (vlTotal == null || qtGerencialTotal == null ||
                !DecimalUtil.isValorDiferente(qtGerencialTotal, 0D, 0D)) {
            return new BigDecimal(0);
        }

        Double valorUnitario =
            DecimalUtil.dividir(vlTotal, qtGerencialTotal, 16).doubleValue();

        return new BigDecimal(valorUnitario);
    }
}
