/*
 * Looks up the MovimentoFundoInvestimento tied to a FUNDO_INVESTIMENTO_22 origin and, when there
 * is one, repoints it to the new origin and saves it. The base origin is stored once and the new
 * origin comes with each update. Because the base class checks for null, atualiza below always
 * receives a found movement.
 */
package com.belrifen.antara.contabil.contabilidade.atualizador;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.domain.MovimentoFundoInvestimento;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

public class AtualizadorOrigemMovimentoFundoInvestimento extends AtualizadorOrigem<MovimentoFundoInvestimento> {

    private final OrigemPreLancamento origemPreLancamentoBase;

    public AtualizadorOrigemMovimentoFundoInvestimento(OrigemPreLancamento origemPreLancamentoBase, DaoManager dao) {
        super(dao);
        this.origemPreLancamentoBase = origemPreLancamentoBase;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected MovimentoFundoInvestimento encontraOriginador() {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select mofi from MovimentoFundoInvestimento mofi ");
        hql.append("inner join mofi.origemPreLancamento orpl ");
        // The inner join and the id match restrict the result to movements that reference the base
        // origin.
        hql.append("where orpl.idOrigemPreLancamento = :idOrigemPreLancamento ", origemPreLancamentoBase.getIdOrigemPreLancamento());
        return (MovimentoFundoInvestimento) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    }

    @Override
    protected void atualiza(MovimentoFundoInvestimento movimentoFundoInvestimento, OrigemPreLancamento origemPreLancamento) {
        // After these two calls the movement refers only to the new origin, which the following
        // save stores.
        movimentoFundoInvestimento.setOrigemPreLancamento(null);
        movimentoFundoInvestimento.setOrigemPreLancamento(origemPreLancamento);
        dao.save(movimentoFundoInvestimento);
    }

}
