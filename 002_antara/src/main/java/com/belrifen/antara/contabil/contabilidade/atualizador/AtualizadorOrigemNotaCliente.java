/*
 * Resolves a NOTA_CLIENTE_6 origin to its NotaCliente by joining through the note's items, since
 * the origin reference lives on each ItemNotaCliente and not on the note. The repointing then
 * walks the note's items and moves them to the new origin.
 */
package com.belrifen.antara.contabil.contabilidade.atualizador;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

public class AtualizadorOrigemNotaCliente extends AtualizadorOrigem<NotaCliente> {

	private final OrigemPreLancamento origemPreLancamentoBase;

	public AtualizadorOrigemNotaCliente(OrigemPreLancamento origemPreLancamentoBase, DaoManager dao) {
		super(dao);
		this.origemPreLancamentoBase = origemPreLancamentoBase;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected NotaCliente encontraOriginador() {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select nocl from NotaCliente nocl ");
		// Joining the items lets the query reach the origin held by each ItemNotaCliente.
		hql.append("inner join nocl.itensNotasClientes itnc ");
		hql.append("inner join itnc.origemPreLancamento orpl ");
		hql.append("where orpl.idOrigemPreLancamento = :idOrigemPreLancamento ", origemPreLancamentoBase.getIdOrigemPreLancamento());
		return (NotaCliente) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

	@Override
	protected void atualiza(NotaCliente notaCliente, OrigemPreLancamento origemPreLancamento) {
		// The loop runs only when isNotEmpty reports items. A note with no items is left
		// unchanged.
		if ( notaCliente != null && CollectionsUtil.isNotEmpty(notaCliente.getItensNotasClientes()) ) {
			for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
				// Every item of the note is repointed and saved, not only the items that
				// referenced the base origin.
				itemNotaCliente.setOrigemPreLancamento(null);
				itemNotaCliente.setOrigemPreLancamento(origemPreLancamento);
				dao.save(itemNotaCliente);
			}
		}
	}

}
