/*
 * Finds the MovimentoAplicacaoCDB recorded against the base origin and, for an APLICACAO_CDB_21
 * origin, transfers it to a new origin before saving. The base class calls encontraOriginador
 * first and calls atualiza only for a non-null result.
 */
package com.belrifen.antara.contabil.contabilidade.atualizador;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.domain.MovimentoAplicacaoCDB;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

public class AtualizadorOrigemMovimentoAplicacaoCDB extends AtualizadorOrigem<MovimentoAplicacaoCDB> {

	private final OrigemPreLancamento origemPreLancamentoBase;

	public AtualizadorOrigemMovimentoAplicacaoCDB(OrigemPreLancamento origemPreLancamentoBase, DaoManager dao) {
		super(dao);
		this.origemPreLancamentoBase = origemPreLancamentoBase;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected MovimentoAplicacaoCDB encontraOriginador() {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select moac from MovimentoAplicacaoCDB moac ");
		hql.append("inner join moac.origemPreLancamento orpl ");
		// The base origin's id becomes the named parameter and is read once per lookup.
		hql.append("where orpl.idOrigemPreLancamento = :idOrigemPreLancamento ",
				origemPreLancamentoBase.getIdOrigemPreLancamento());
		return (MovimentoAplicacaoCDB) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

	@Override
	protected void atualiza(MovimentoAplicacaoCDB movimentoAplicacaoCDB, OrigemPreLancamento origemPreLancamento) {
		// After the clear and the set, the movement holds origemPreLancamento. The save then
		// writes that state through the dao.
		movimentoAplicacaoCDB.setOrigemPreLancamento(null);
		movimentoAplicacaoCDB.setOrigemPreLancamento(origemPreLancamento);
		dao.save(movimentoAplicacaoCDB);
	}

}
