/*
 * Looks up the MovimentoBancario whose origin has the base origin's id and repoints that movement
 * to a new origin. The factory returns this class for both TESOURARIA_9 and
 * PAGAMENTOS_DIVERSOS_15, so both origins are resolved through this one query.
 */
package com.belrifen.antara.contabil.contabilidade.atualizador;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

public class AtualizadorMovimentoBancario extends AtualizadorOrigem<MovimentoBancario>{

    private final OrigemPreLancamento origemPreLancamentoBase;

    public AtualizadorMovimentoBancario(OrigemPreLancamento origemPreLancamentoBase, DaoManager dao) {
        super(dao);
        this.origemPreLancamentoBase = origemPreLancamentoBase;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected MovimentoBancario encontraOriginador() {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select moba from MovimentoBancario moba ");
        hql.append("inner join moba.origemPreLancamento orpl ");
        // The inner join drops movements that have no origin, and the id filter keeps only those
        // tied to the base origin.
        hql.append("where orpl.idOrigemPreLancamento = :idOrigemPreLancamento ", origemPreLancamentoBase.getIdOrigemPreLancamento());
        return (MovimentoBancario) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    }

    @Override
    protected void atualiza(MovimentoBancario movimentoBancario, OrigemPreLancamento origemPreLancamento) {
        // The movement ends up holding the new origin, and only then is it saved.
        movimentoBancario.setOrigemPreLancamento(null);
        movimentoBancario.setOrigemPreLancamento(origemPreLancamento);
        dao.save(movimentoBancario);
    }


}
