/*
 * Resolves a CONTAS_A_RECEBER_8 origin to its MovimentoCliente and, when one is found, swaps that
 * movement's origin for the new one and saves it. The lookup always uses the id of the origin
 * given at construction, never the new origin passed to atualiza.
 */
package com.belrifen.antara.contabil.contabilidade.atualizador;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

public class AtualizadorMovimentoCliente extends AtualizadorOrigem<MovimentoCliente>{

    private final OrigemPreLancamento origemPreLancamentoBase;

    public AtualizadorMovimentoCliente(OrigemPreLancamento origemPreLancamentoBase, DaoManager dao) {
        super(dao);
        this.origemPreLancamentoBase = origemPreLancamentoBase;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected MovimentoCliente encontraOriginador() {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select mocl from MovimentoCliente mocl ");
        hql.append("inner join mocl.origemPreLancamento orpl ");
        // The single bound parameter is the base origin's id, taken at the moment the query is
        // built.
        hql.append("where orpl.idOrigemPreLancamento = :idOrigemPreLancamento ", origemPreLancamentoBase.getIdOrigemPreLancamento());
        return (MovimentoCliente) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    }

    @Override
    protected void atualiza(MovimentoCliente movimentoCliente, OrigemPreLancamento origemPreLancamento) {
        // The field is cleared and then given the new origin, so the saved state carries only
        // origemPreLancamento.
        movimentoCliente.setOrigemPreLancamento(null);
        movimentoCliente.setOrigemPreLancamento(origemPreLancamento);
        dao.save(movimentoCliente);
    }

}
