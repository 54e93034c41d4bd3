/*
 * Recalculates the returned quantity of beneficiamento items touched by a supplier note's return
 * movements, in two calls. registraItensBeneficiamentos collects item ids, then
 * updateQuantidadeRetornoItemBeneficiamento loads, recalculates and saves each one through the
 * DAO. The id set is shared state between the two calls and removes duplicates when several
 * movements reach the same item.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.dao.DaoManager;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.collection.PersistentCollection;

public class ManutencaoRetornoBeneficiamento {

	private DaoManager dao;

	private Set<Serializable> itensBeneficiamentos;

	public ManutencaoRetornoBeneficiamento(DaoManager dao) {
		this.dao = dao;
		this.itensBeneficiamentos = new HashSet<Serializable>();
	}

	public void registraItensBeneficiamentos(NotaFornecedor notaFornecedor) {

		if (CollectionsUtil.isEmpty(notaFornecedor.getItensNotasFornecedores())) {
			return;
		}

		for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
			if (CollectionsUtil.isNotEmpty(itemNotaFornecedor.getMovimentosBeneficiamentosRetornos())) {
				for (MovimentoBeneficiamento movimentoBeneficiamento : itemNotaFornecedor.getMovimentosBeneficiamentosRetornos()) {
					itensBeneficiamentos.add(movimentoBeneficiamento.getItemBeneficiamento().getIdItemBeneficiamento());
				}
			}

			// Hibernate's stored snapshot holds the movements as last synchronized with the
			// database, so items whose return movements were removed from the note are
			// recalculated too. The snapshot is cast to a list.
			if (itemNotaFornecedor.getMovimentosBeneficiamentosRetornos() instanceof PersistentCollection) {
				PersistentCollection persistent = (PersistentCollection) itemNotaFornecedor.getMovimentosBeneficiamentosRetornos();
				List<MovimentoBeneficiamento> toDeleteOrUpdate = (List<MovimentoBeneficiamento>) persistent.getStoredSnapshot();

				for (MovimentoBeneficiamento movimentoBeneficiamento : toDeleteOrUpdate) {
					itensBeneficiamentos.add(movimentoBeneficiamento.getItemBeneficiamento().getIdItemBeneficiamento());
				}
			}

		}

	}

	public void updateQuantidadeRetornoItemBeneficiamento() {

		// Each id is loaded again. Registered ids are never cleared, so a second call reprocesses
		// them.
		for (Serializable idItemBeneficiamento : itensBeneficiamentos) {
			ItemBeneficiamento itemBeneficiamento = dao.get(ItemBeneficiamento.class, idItemBeneficiamento);
			itemBeneficiamento.atualizaQuantidadeRetornoPelosMovimentos();
			dao.save(itemBeneficiamento);
		}
	}

}
