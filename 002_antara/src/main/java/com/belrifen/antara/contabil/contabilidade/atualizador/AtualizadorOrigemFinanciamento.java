package com.belrifen.antara.contabil.contabilidade.atualizador;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.domain.Financiamento;
import com.belrifen.antara.financeiro.domain.ParcelaFinanciamento;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

/**
 * Repoints the parcelas of a financiamento that point to the base origin to a new origin.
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
        // The query selects the Financiamento whose parcelas point to the base origin.
        hql.append("select distinct fina from Financiamento fina ");
        hql.append("inner join fina.parcelas pafi inner join pafi.origemPreLancamento orpl ");
        hql.append("where orpl.idOrigemPreLancamento = :idOrigemPreLancamento ", origemPreLancamentoBase.getIdOrigemPreLancamento());
        return (Financiamento) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    }

    @Override
    protected void atualiza(Financiamento financiamento, OrigemPreLancamento origemPreLancamento) {
        // Each parcela is saved on its own; an empty parcel list saves nothing.
        for (ParcelaFinanciamento parcelaFinanciamento : financiamento.getParcelas()) {
            // Only the parcelas of the base origin are repointed; each parcela has its own origin.
            if (!origemPreLancamentoBase.equals(parcelaFinanciamento.getOrigemPreLancamento())) {
                continue;
            }
            // Each parcela's link is cleared and then set again, as in the other updaters.
            parcelaFinanciamento.setOrigemPreLancamento(null);
            parcelaFinanciamento.setOrigemPreLancamento(origemPreLancamento);
            dao.save(parcelaFinanciamento);
        }
    }

}
