package com.belrifen.antara.contabil.contabilidade.atualizador;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.domain.Financiamento;
import com.belrifen.antara.financeiro.domain.ParcelaFinanciamento;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

/**
 * Repoints every parcela of a financiamento to a new pre-lancamento origin.
 */
public class AtualizadorOrigemFinanciamento extends AtualizadorOrigem<Financiamento> {

    private final OrigemPreLancamento origemPreLancamentoBase;

    public AtualizadorOrigemFinanciamento(OrigemPreLancamento origemPreLancamentoBase, DaoManager dao) {
        super(dao);
        this.origemPreLancamentoBase = origemPreLancamentoBase;
    }

    @Override
    protected Financiamento encontraOriginador() {
        HQLBuilder hql = new HQLBuilder();
        // The query selects MovimentoBancario rows while the result is cast to Financiamento.
        hql.append("select moba from MovimentoBancario moba ");
        hql.append("inner join moba.origemPreLancamento orpl ");
        hql.append("where orpl.idOrigemPreLancamento = :idOrigemPreLancamento ", origemPreLancamentoBase.getIdOrigemPreLancamento());
        return (Financiamento) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    }

    @Override
    protected void atualiza(Financiamento financiamento, OrigemPreLancamento origemPreLancamento) {
        // Each parcela is saved on its own; an empty parcel list saves nothing.
        for (ParcelaFinanciamento parcelaFinanciamento : financiamento.getParcelas()) {
            // Each parcela's link is cleared and then set again, as in the other updaters.
            parcelaFinanciamento.setOrigemPreLancamento(null);
            parcelaFinanciamento.setOrigemPreLancamento(origemPreLancamento);
            dao.save(parcelaFinanciamento);
        }
    }

}
