/*
 * Serializable holder for the per-item ICMS figures of an operation that does not generate
 * accumulated credit: operation value, tax base, rate, debited ICMS, operation ICMS and ICMS
 * credit. It stores only what a caller sets. No field is computed from another, and each starts
 * null.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build;

import java.io.Serializable;

public class OperacaoNaoGeradoraFicha6F implements Serializable {
    private Double                      valorOpItem;
    private Double                      valorBcItem;
    /**
     * Stored as given; this class does not fix whether the rate is a fraction or a percentage, and
     * it does no rounding.
     */
    private Double                      aliquotaIcms;
    private Double                      icmsDebitadoItem;
    private Double                      icmsOperacaoItem;
    private Double                      creditoIcmsItem;

    public Double getValorOpItem() {
        return valorOpItem;
    }

    public void setValorOpItem(Double valorOpItem) {
        this.valorOpItem = valorOpItem;
    }

    public Double getValorBcItem() {
        return valorBcItem;
    }

    public void setValorBcItem(Double valorBcItem) {
        this.valorBcItem = valorBcItem;
    }

    public Double getAliquotaIcms() {
        return aliquotaIcms;
    }

    public void setAliquotaIcms(Double aliquotaIcms) {
        this.aliquotaIcms = aliquotaIcms;
    }

    public Double getIcmsDebitadoItem() {
        return icmsDebitadoItem;
    }

    public void setIcmsDebitadoItem(Double icmsDebitadoItem) {
        this.icmsDebitadoItem = icmsDebitadoItem;
    }

    public Double getIcmsOperacaoItem() {
        return icmsOperacaoItem;
    }

    public void setIcmsOperacaoItem(Double icmsOperacaoItem) {
        this.icmsOperacaoItem = icmsOperacaoItem;
    }

    public Double getCreditoIcmsItem() {
        return creditoIcmsItem;
    }

    public void setCreditoIcmsItem(Double creditoIcmsItem) {
        this.creditoIcmsItem = creditoIcmsItem;
    }
}
