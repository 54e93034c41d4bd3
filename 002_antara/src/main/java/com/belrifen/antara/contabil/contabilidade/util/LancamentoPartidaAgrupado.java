/*
 * Merges partida pre-lançamentos that share a key into one LancamentoContabil. The first builds it
 * through the transformer, and each later match is added to the member list and folded in by
 * agrupaLancamentoContabil. The key concatenates the origin date text, account id, history code,
 * debit/credit type and company code, and contrapartida groups compare their origin key with it.
 * After saving, corrigeVinculoPreLancamentosContabeis points every member at the shared
 * lancamento.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LancamentoPartidaAgrupado implements Serializable {

    private String key;

    protected LancamentoContabil lancamentoContabil;

    protected List<PreLancamentoContabil> preLancamentosContabeisVinculados;

    protected PreLancamentoTransformer preLancamentoTransformer;

    public LancamentoPartidaAgrupado(PreLancamentoContabil preLancamentoContabil, PreLancamentoTransformer preLancamentoTransformer) {
        this.preLancamentoTransformer = preLancamentoTransformer;
        key = criaChave(preLancamentoContabil);
        preLancamentosContabeisVinculados = new ArrayList<PreLancamentoContabil>();

        preLancamentosContabeisVinculados.add(preLancamentoContabil);
        lancamentoContabil = preLancamentoTransformer.generateLancamentoContabil(preLancamentoContabil);
    }

    /**
     * Example: an entry that differs only in debit/credit type yields a different key and starts
     * its own group.
     */
    public Boolean podeAgrupar(PreLancamentoContabil preLancamentoContabil) {
        return getKey().equals(criaChave(preLancamentoContabil));
    }

    private String criaChave(PreLancamentoContabil preLancamentoContabil) {
        return   preLancamentoContabil.getOrigemPreLancamento().getDtOrigPreLanc().toString()
               + preLancamentoContabil.getContaContabil().getIdContaContabil()
               + preLancamentoContabil.getHistoricoPadrao().getCdHistorico()
               + preLancamentoContabil.getTpDebitoCredito()
               + preLancamentoContabil.getEmpresa().getCdEmpresa();
    }

    public List<PreLancamentoContabil> getPreLancamentosContabeis() {
        return preLancamentosContabeisVinculados;
    }

    public LancamentoContabil getLancamentoContabil() {
        return lancamentoContabil;
    }

    /**
     * The caller must check podeAgrupar first, because add does not compare keys.
     */
    public void add(PreLancamentoContabil preLancamentoContabil) {
        preLancamentosContabeisVinculados.add(preLancamentoContabil);
        preLancamentoTransformer.agrupaLancamentoContabil(lancamentoContabil, preLancamentoContabil);
    }

    public void corrigeVinculoPreLancamentosContabeis() {
        for (PreLancamentoContabil preLancamento : preLancamentosContabeisVinculados)
            preLancamento.setLancamentoContabil(lancamentoContabil);
    }

    public String getKey() {
        return key;
    }

}
