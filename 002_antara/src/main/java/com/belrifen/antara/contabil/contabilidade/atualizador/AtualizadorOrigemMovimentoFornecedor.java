/*
 * Finds the MovimentoFornecedor behind a CONTAS_A_PAGAR_7 origin and moves it to a new origin. The
 * old origin drives only the query, while the new one is written by the override below.
 */
package com.belrifen.antara.contabil.contabilidade.atualizador;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

public class AtualizadorOrigemMovimentoFornecedor extends AtualizadorOrigem<MovimentoFornecedor>{

    private final OrigemPreLancamento origemPreLancamentoBase;

    public AtualizadorOrigemMovimentoFornecedor(OrigemPreLancamento origemPreLancamentoBase, DaoManager dao) {
        super(dao);
        this.origemPreLancamentoBase = origemPreLancamentoBase;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected MovimentoFornecedor encontraOriginador() {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select mofo from MovimentoFornecedor mofo ");
        hql.append("inner join mofo.origemPreLancamento orpl ");
        // The filter uses the id of the origin given at construction, not the origin passed to
        // atualiza.
        hql.append("where orpl.idOrigemPreLancamento = :idOrigemPreLancamento ", origemPreLancamentoBase.getIdOrigemPreLancamento());
        return (MovimentoFornecedor) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    }

    @Override
    protected void atualiza(MovimentoFornecedor movimentoFornecedor, OrigemPreLancamento origemPreLancamento) {
        // Clearing and then setting leaves origemPreLancamento as the final value, and save then
        // persists the movement.
        movimentoFornecedor.setOrigemPreLancamento(null);
        movimentoFornecedor.setOrigemPreLancamento(origemPreLancamento);
        dao.save(movimentoFornecedor);
    }

}
