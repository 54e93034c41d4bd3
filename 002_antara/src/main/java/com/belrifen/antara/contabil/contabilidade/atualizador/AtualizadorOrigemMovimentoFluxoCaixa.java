/*
 * Resolves a FLUXO_CAIXA_14 origin to the cash-flow value movement, MovimentoValorFluxo, that
 * references it, and repoints that movement to a new origin on request. The lookup is run again
 * each time existsDocumentoOrigem or the public atualiza is called.
 */
package com.belrifen.antara.contabil.contabilidade.atualizador;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

public class AtualizadorOrigemMovimentoFluxoCaixa extends AtualizadorOrigem<MovimentoValorFluxo>{

    private final OrigemPreLancamento origemPreLancamentoBase;

    public AtualizadorOrigemMovimentoFluxoCaixa(OrigemPreLancamento origemPreLancamentoBase, DaoManager dao) {
        super(dao);
        this.origemPreLancamentoBase = origemPreLancamentoBase;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected MovimentoValorFluxo encontraOriginador() {
        HQLBuilder hql = new HQLBuilder();
        // The entity queried is MovimentoValorFluxo, the type this updater is parameterized with.
        hql.append("select movf from MovimentoValorFluxo movf ");
        hql.append("inner join movf.origemPreLancamento orpl ");
        // Only movements whose origin id equals the base origin's id match.
        hql.append("where orpl.idOrigemPreLancamento = :idOrigemPreLancamento ", origemPreLancamentoBase.getIdOrigemPreLancamento());
        return (MovimentoValorFluxo) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    }

    @Override
    protected void atualiza(MovimentoValorFluxo movimentoValorFluxo, OrigemPreLancamento origemPreLancamento) {
        // The origin is cleared and then replaced, so the movement is saved with the new origin
        // only.
        movimentoValorFluxo.setOrigemPreLancamento(null);
        movimentoValorFluxo.setOrigemPreLancamento(origemPreLancamento);
        dao.save(movimentoValorFluxo);
    }

}
