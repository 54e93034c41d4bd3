/*
 * Finds the InstanciaConfiguracaoCustoIntegradoFiscal that references the base OrigemPreLancamento
 * and repoints it to a new origin, then saves it. The base origin is fixed at construction and
 * used only for its id in the lookup. The new origin arrives with each call to the base class's
 * public atualiza, which runs encontraOriginador first and calls the override below only for a
 * non-null result.
 */
package com.belrifen.antara.contabil.contabilidade.atualizador;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

public class AtualizadorInstanciaConfiguracaoCustoIntegradoFiscal extends AtualizadorOrigem<InstanciaConfiguracaoCustoIntegradoFiscal> {

    /**
     * The origin the lookup searches by. It is set once in the constructor, so every lookup uses
     * the same id.
     */
    private final OrigemPreLancamento origemPreLancamentoBase;

    public AtualizadorInstanciaConfiguracaoCustoIntegradoFiscal(OrigemPreLancamento origemPreLancamentoBase, DaoManager dao) {
        super(dao);
        this.origemPreLancamentoBase = origemPreLancamentoBase;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected InstanciaConfiguracaoCustoIntegradoFiscal encontraOriginador() {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select icci from InstanciaConfiguracaoCustoIntegradoFiscal icci ");
        hql.append("inner join icci.origemPreLancamento orpl ");
        // The id is read while the query is built, so a null base origin fails here with a
        // NullPointerException.
        hql.append("where orpl.idOrigemPreLancamento = :idOrigemPreLancamento ", origemPreLancamentoBase.getIdOrigemPreLancamento());
        return (InstanciaConfiguracaoCustoIntegradoFiscal) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    }

    @Override
    protected void atualiza(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracaoCustoIntegradoFiscal, OrigemPreLancamento origemPreLancamento) {
        // The reference is cleared and then set. After both calls the record holds
        // origemPreLancamento, which save persists through the shared dao.
        instanciaConfiguracaoCustoIntegradoFiscal.setOrigemPreLancamento(null);
        instanciaConfiguracaoCustoIntegradoFiscal.setOrigemPreLancamento(origemPreLancamento);
        dao.save(instanciaConfiguracaoCustoIntegradoFiscal);
    }

}
