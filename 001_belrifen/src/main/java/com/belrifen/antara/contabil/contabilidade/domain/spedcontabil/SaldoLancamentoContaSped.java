/*
 * Serializable account balance holder with Lombok accessors and a derived debit/credit flag.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SaldoLancamentoContaSped implements Serializable {

    private Double vlSaldo;

    private Integer idContaContabil;

    private String cdEstruturaConta;

    /**
     * Returns "C" for any non-null balance of zero or more and "D" otherwise, so 0.0 gives "C",
     * -10.5 gives "D" and a null balance also gives "D".
     */
    public String getTpDebitoCredito() {
        if (this.vlSaldo != null && this.vlSaldo >= 0) {
            return "C";
        } else {
            return "D";
        }
    }
}
