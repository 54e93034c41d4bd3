/*
 * Groups contrapartida pre-lançamentos into one LancamentoContabil, keyed on the entry's own
 * fields and on its origin's fields. Two contrapartidas therefore merge only when their partidas
 * would also share a group. The first entry builds the lancamento through the transformer, and
 * later matching entries are folded in by add. Once partida groups exist,
 * corrigeVinculoContraPartidaPartida links this lancamento to the partida group whose key equals
 * keyPai. corrigeVinculoPreLancamentosContabeis then points every member at the shared lancamento.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LancamentoContraPartidaAgrupado implements Serializable {

    protected String key;

    /**
     * Key of the origin pre-lançamento, built from the same fields as LancamentoPartidaAgrupado's
     * key so it can be compared with partida group keys.
     */
    protected String keyPai;

    protected LancamentoContabil lancamentoContabil;

    protected List<PreLancamentoContabil> preLancamentosContabeisVinculados;

    protected PreLancamentoTransformer preLancamentoTransformer;

    public LancamentoContraPartidaAgrupado(PreLancamentoContabil preLancamentoContabil, PreLancamentoTransformer preLancamentoTransformer) {
        this.preLancamentoTransformer = preLancamentoTransformer;
        key = criaChave(preLancamentoContabil);
        keyPai = criaChave(preLancamentoContabil.getPreLancamentoContabilOrigem());

        preLancamentosContabeisVinculados = new ArrayList<PreLancamentoContabil>();
        preLancamentosContabeisVinculados.add(preLancamentoContabil);
        lancamentoContabil = preLancamentoTransformer.generateLancamentoContabil(preLancamentoContabil);
    }

    public void add(PreLancamentoContabil preLancamentoContabil) {
        preLancamentosContabeisVinculados.add(preLancamentoContabil);
        preLancamentoTransformer.agrupaLancamentoContabil(lancamentoContabil, preLancamentoContabil);

    }

    public void corrigeVinculoPreLancamentosContabeis() {
        for (PreLancamentoContabil preLancamento : preLancamentosContabeisVinculados)
            preLancamento.setLancamentoContabil(lancamentoContabil);
    }

    /**
     * Compares keyPai with each partida group's key. On a match it copies the partida's number and
     * date, sets the partida as origin and registers this lancamento among its contrapartidas.
     * Partida groups built by AgrupadorLancamentosContabeis have distinct keys, so at most one of
     * them matches.
     */
    public void corrigeVinculoContraPartidaPartida(List<LancamentoPartidaAgrupado> listPartidasAgrupadas) {
        for (LancamentoPartidaAgrupado partidasAgrupadas : listPartidasAgrupadas) {
            if (keyPai.equals(partidasAgrupadas.getKey())) {
                LancamentoContabil partida = partidasAgrupadas.getLancamentoContabil();
                lancamentoContabil.setNrLancamentoOrigem(partida.getNrLancamento());
                lancamentoContabil.setDtLancamentoOrigem(partida.getDtLancamento());
                lancamentoContabil.setLancamentoContabilOrigem(partida);
                partida.addLancamentoContabilContraPartida(lancamentoContabil);
            }
        }
    }

    /**
     * Both keys must match: the same date, account, history, debit/credit type and company for the
     * entry and for its origin.
     */
    public Boolean podeAgrupar(PreLancamentoContabil preLancamentoContabil) {
        return    key.equals(criaChave(preLancamentoContabil))
               && keyPai.equals(criaChave(preLancamentoContabil.getPreLancamentoContabilOrigem()));
    }

    /**
     * Concatenates the origin date text, account id, history code, debit/credit type and company
     * code with no separator; every object dereferenced here must be non-null.
     */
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

}
