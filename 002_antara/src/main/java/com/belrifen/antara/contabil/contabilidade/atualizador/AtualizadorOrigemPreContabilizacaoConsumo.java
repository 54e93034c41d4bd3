/*
 * Re-points a consumption pre-accounting record to another pre-posting origin, as an
 * AtualizadorOrigem specialised for PreContabilizacaoConsumo. encontraOriginador finds the record
 * whose own origemPreLancamento has the id of origemPreLancamentoBase. atualiza sets the given
 * origin on a record and saves it through the shared DaoManager.
 */
package com.belrifen.antara.contabil.contabilidade.atualizador;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreContabilizacaoConsumo;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

public class AtualizadorOrigemPreContabilizacaoConsumo extends AtualizadorOrigem<PreContabilizacaoConsumo>{

	private final OrigemPreLancamento	origemPreLancamentoBase;

	public AtualizadorOrigemPreContabilizacaoConsumo(final OrigemPreLancamento origemPreLancamentoBase, final DaoManager dao){

		super(dao);

		this.origemPreLancamentoBase = origemPreLancamentoBase;
	}

	@Override
	protected PreContabilizacaoConsumo encontraOriginador(){
		final HQLBuilder hql = new HQLBuilder();

		hql.append("select prcc from PreContabilizacaoConsumo prcc ");
		hql.append("inner join prcc.origemPreLancamento orpl ");
		hql.append("where orpl.idOrigemPreLancamento = :idOrigemPreLancamento ", this.origemPreLancamentoBase.getIdOrigemPreLancamento());

		// uniqueNamedQuery is used, so the query is expected to match at most one record per
		// origin id.
		return (PreContabilizacaoConsumo)this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

	@Override
	protected void atualiza(final PreContabilizacaoConsumo preContabilizacaoConsumo, final OrigemPreLancamento origemPreLancamento){
		preContabilizacaoConsumo.setOrigemPreLancamento(null);
		preContabilizacaoConsumo.setOrigemPreLancamento(origemPreLancamento);
		this.dao.save(preContabilizacaoConsumo);
	}
}
