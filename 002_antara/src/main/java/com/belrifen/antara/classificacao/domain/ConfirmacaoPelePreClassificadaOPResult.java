/*
 * Holds the outcome of confirming a PelePreClassificadaOP: the confirmed entity is fixed at
 * construction, while the total count and the remaining-balance flag are filled in afterwards
 * through chainable setters that return this same instance.
 */
package com.belrifen.antara.classificacao.domain;

import java.io.Serializable;

public class ConfirmacaoPelePreClassificadaOPResult implements Serializable {
    private PelePreClassificadaOP pelePreClassificadaOP;
    private Long totalPelesPreClassificadasOP;
    private boolean opAindaPossuiSaldo;

    public ConfirmacaoPelePreClassificadaOPResult(PelePreClassificadaOP pelePreClassificadaOP) {
        this.pelePreClassificadaOP = pelePreClassificadaOP;
    }

    public PelePreClassificadaOP getPelePreClassificadaOP() {
        return pelePreClassificadaOP;
    }

    public Long getTotalPelesPreClassificadasOP() {
        // A total that was never set reads as 0, so callers can unbox the result without a null
        // check.
        return totalPelesPreClassificadasOP != null ? totalPelesPreClassificadasOP: 0L;
    }

    public boolean isOpAindaPossuiSaldo() {
        return opAindaPossuiSaldo;
    }

    /**
     * Returns this so the flag and the total can be set in one chained expression after the
     * constructor.
     */
    public ConfirmacaoPelePreClassificadaOPResult opAindaPossuiSaldo(boolean opAindaPossuiSaldo) {
        this.opAindaPossuiSaldo = opAindaPossuiSaldo;
        return this;
    }

    public ConfirmacaoPelePreClassificadaOPResult totalPelesPreClassificadasOP(Long totalPelesPreClassificadasOP) {
        this.totalPelesPreClassificadasOP = totalPelesPreClassificadasOP;
        return this;
    }
}
