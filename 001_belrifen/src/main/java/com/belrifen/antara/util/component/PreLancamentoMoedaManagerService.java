/*
 * Pushes a new rate for one economic index through the pre-entries of an origin. For each
 * accounting pre-entry, it updates the pre-entry's indexer list and then the indexer list of each
 * managerial pre-entry under it. All updates go through MoedaManagerService.atualizaIndexador,
 * which recalculates matching entries from the entry whose rate is 1. An IllegalStateException
 * from one list stops the remaining lists, and those already processed stay changed.
 */
package com.belrifen.antara.util.component;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.List;

public class PreLancamentoMoedaManagerService implements Serializable {

    protected MoedaManagerService moedaManagerService;

    public void execute(OrigemPreLancamento origemPreLancamento, IndiceEconomico indiceEconomico, double vlTaxa) {
        List<PreLancamentoContabil> preLancamentosContabeis = origemPreLancamento.getPreLancamentosContabeis();
        if (CollectionsUtil.isNotEmpty(preLancamentosContabeis)) {
            for (PreLancamentoContabil preLancamentoContabil : preLancamentosContabeis) {
                List<PreLancamentoContabilIdx> preLancamentosContabeisIdx = preLancamentoContabil.getPreLancamentosContabeisIdx();
                // Passed without a check, because atualizaIndexador returns on a null list.
                getMoedaManagerService().atualizaIndexador(indiceEconomico, vlTaxa, preLancamentosContabeisIdx);
                // Managerial pre-entries are visited only after their parent's indexers have been
                // updated.
                if (CollectionsUtil.isNotEmpty(preLancamentoContabil.getPreLancamentosGerenciais())) {
                    for (PreLancamentoGerencial preLancamentoGerencial : preLancamentoContabil.getPreLancamentosGerenciais()) {
                        List<PreLancamentoGerencialIdx> preLancamentoGerencialIdxs = preLancamentoGerencial.getPreLancamentosGerenciaisIdx();
                        getMoedaManagerService().atualizaIndexador(indiceEconomico, vlTaxa, preLancamentoGerencialIdxs);
                    }
                }
            }
        }
    }

    /**
     * Returns the preset service, or creates one on first use and keeps it.
     */
    public MoedaManagerService getMoedaManagerService() {
        if (moedaManagerService == null) {
            moedaManagerService = new MoedaManagerService();
        }
        return moedaManagerService;
    }
}
