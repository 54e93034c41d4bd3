/*
 * Wraps one PreLancamentoContabil together with a pessoaNmFantasia string for report output. It
 * exposes the entry's origin and accounting account directly, so report fields can read them from
 * the wrapper instead of walking into the entry.
 */
package com.belrifen.antara.contabil.relatorio;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;

import java.io.Serializable;

public class PreLancamentoContabilReportDTO implements Serializable {

    private PreLancamentoContabil preLancamentoContabil;
    private String                pessoaNmFantasia;

    public PreLancamentoContabil getPreLancamentoContabil() {
        return preLancamentoContabil;
    }

    public void setPreLancamentoContabil(PreLancamentoContabil preLancamentoContabil) {
        this.preLancamentoContabil = preLancamentoContabil;
    }

    public String getPessoaNmFantasia() {
        return pessoaNmFantasia;
    }

    public void setPessoaNmFantasia(String pessoaNmFantasia) {
        this.pessoaNmFantasia = pessoaNmFantasia;
    }

    /**
     * Both shortcut getters call through the wrapped entry, so setPreLancamentoContabil must have
     * been called first; with no entry set, the dereference throws NullPointerException.
     */
    public OrigemPreLancamento getOrigemPreLancamento(){
        return this.getPreLancamentoContabil().getOrigemPreLancamento();
    }

    public ContaContabil getContaContabil(){
        return this.getPreLancamentoContabil().getContaContabil();
    }
}
