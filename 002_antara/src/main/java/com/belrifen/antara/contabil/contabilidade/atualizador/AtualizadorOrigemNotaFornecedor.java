/*
 * Re-points the items of a supplier note from one pre-posting origin to another, as an
 * AtualizadorOrigem specialised for NotaFornecedor. encontraOriginador finds the note through its
 * items, matching the id of origemPreLancamentoBase. atualiza assigns a given origin to every item
 * of a note and saves each item. Both methods use the DaoManager passed to the superclass.
 */
package com.belrifen.antara.contabil.contabilidade.atualizador;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

public class AtualizadorOrigemNotaFornecedor extends AtualizadorOrigem<NotaFornecedor>{

	private final OrigemPreLancamento	origemPreLancamentoBase;

	public AtualizadorOrigemNotaFornecedor(final OrigemPreLancamento origemPreLancamentoBase, final DaoManager dao){

		super(dao);

		this.origemPreLancamentoBase = origemPreLancamentoBase;
	}

	@Override
	protected NotaFornecedor encontraOriginador(){
		final HQLBuilder hql = new HQLBuilder();

		hql.append("select nofo from NotaFornecedor nofo ");
		hql.append("inner join nofo.itensNotasFornecedores itnf ");
		hql.append("inner join itnf.origemPreLancamento orpl ");
		hql.append("where orpl.idOrigemPreLancamento = :idOrigemPreLancamento ", this.origemPreLancamentoBase.getIdOrigemPreLancamento());

		return (NotaFornecedor)this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

	@Override
	protected void atualiza(final NotaFornecedor notaFornecedor, final OrigemPreLancamento origemPreLancamento){
		// Every item receives the same origin, whether or not it pointed at the base origin
		// before.
		for (final ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()){

			itemNotaFornecedor.setOrigemPreLancamento(null);
			itemNotaFornecedor.setOrigemPreLancamento(origemPreLancamento);

			this.dao.save(itemNotaFornecedor);
		}
	}
}
