/*
 * Pairs an entry's date with its isEncerramento flag, both copied once from a
 * LancamentoContabilSpedView, and defines equals and hashCode on that pair so keys can group
 * entries in hash collections.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import org.joda.time.LocalDate;

public class LancamentoContabilSpedKey {
    private LocalDate dtLancamento;
    private Boolean isEncerramento;

    public LancamentoContabilSpedKey(LancamentoContabilSpedView lancamentoContabil) {
        this.dtLancamento = lancamentoContabil.getDtLancamento();
        this.isEncerramento = lancamentoContabil.isEncerramento();
    }

    public LocalDate getDtLancamento() {
        return dtLancamento;
    }

    public Boolean isEncerramento() {
        return isEncerramento;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LancamentoContabilSpedKey) {
            LancamentoContabilSpedKey key = (LancamentoContabilSpedKey) obj;
            // Equality needs this key's date and flag to be non-null; otherwise the result is
            // false, even against a key with the same values.
            if (this.dtLancamento != null && this.isEncerramento != null && this.dtLancamento.compareTo(key.getDtLancamento()) == 0 &&
                    this.isEncerramento().compareTo(key.isEncerramento()) == 0) {
                return true;
            } else {
                return false;
            }

        }
        return false;

    }

    @Override
    public int hashCode() {
        // Sums the two hashes, using 1 for a null part, so keys that are equal under equals hash
        // alike.
        return (dtLancamento == null ? 1 : dtLancamento.hashCode())
                +
                (isEncerramento == null ? 1 : isEncerramento.hashCode());
    }
}
