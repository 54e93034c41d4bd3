/*
 * Finds the ChequeEmitido that is linked to the base origin and moves it to a new origin when the
 * base class asks. The factory uses this class for CHEQUES_EMITIDOS_13.
 */
package com.belrifen.antara.contabil.contabilidade.atualizador;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

public class AtualizadorOrigemChequeEmitido extends AtualizadorOrigem<ChequeEmitido> {

	private final OrigemPreLancamento origemPreLancamentoBase;

	public AtualizadorOrigemChequeEmitido(OrigemPreLancamento origemPreLancamentoBase, DaoManager dao) {
		super(dao);
		this.origemPreLancamentoBase = origemPreLancamentoBase;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ChequeEmitido encontraOriginador() {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select chem from ChequeEmitido chem ");
		hql.append("inner join chem.origemPreLancamento orpl ");
		// Matches the cheque through its own origin reference by id. A cheque whose origin is
		// unset is excluded by the inner join.
		hql.append("where orpl.idOrigemPreLancamento = :idOrigemPreLancamento ", origemPreLancamentoBase.getIdOrigemPreLancamento());
		return (ChequeEmitido) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

	@Override
	protected void atualiza(ChequeEmitido chequeEmitido, OrigemPreLancamento origemPreLancamento) {
		// The origin is cleared, then set to the new one, and the cheque is saved with that final
		// value.
		chequeEmitido.setOrigemPreLancamento(null);
		chequeEmitido.setOrigemPreLancamento(origemPreLancamento);
		dao.save(chequeEmitido);
	}

}
