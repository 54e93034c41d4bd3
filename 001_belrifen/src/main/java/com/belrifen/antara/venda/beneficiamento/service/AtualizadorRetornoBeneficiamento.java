/*
 * Recomputes the returned quantities stored on beneficiamento items reached from a customer note.
 * Items are gathered from the return movements of note items whose nature has the third-party
 * beneficiamento flag 'S'. They are evicted from the DaoManager and loaded again by id. Each
 * reloaded item then gets qtRetorno and qtRetornoGer from its own buscaQtRetorno and
 * buscaQtRetornoGer.
 */
package com.belrifen.antara.venda.beneficiamento.service;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class AtualizadorRetornoBeneficiamento {

	@Resource
	protected DaoManager dao;

	public void updateItemBeneficiamento(NotaCliente notaCliente) {
		Set<ItemBeneficiamento> itensBeneficiamentos = extrairItensBeneficiamentos(notaCliente);

		// The set built from the note is replaced, so the quantities are set on the loaded
		// instances and not on those reached through the note.
		itensBeneficiamentos = recarregaItens(itensBeneficiamentos);

		for (ItemBeneficiamento itemBeneficiamento : itensBeneficiamentos) {
			itemBeneficiamento.setQtRetorno(itemBeneficiamento.buscaQtRetorno());
			itemBeneficiamento.setQtRetornoGer(itemBeneficiamento.buscaQtRetornoGer());
		}

	}

	private Set<ItemBeneficiamento> recarregaItens(Set<ItemBeneficiamento> itensBeneficiamentos) {
		Set<ItemBeneficiamento> itensBeneficamentosAtualizados = new HashSet<>();
		for (ItemBeneficiamento itemBeneficiamento : itensBeneficiamentos) {
			// All items are evicted before the first load by id.
			dao.evict(itemBeneficiamento);
		}
		for (ItemBeneficiamento itemBeneficiamento : itensBeneficiamentos) {
			itensBeneficamentosAtualizados.add(
			        dao.load(ItemBeneficiamento.class, itemBeneficiamento.getIdItemBeneficiamento()));
		}

		return itensBeneficamentosAtualizados;
	}

	private Set<ItemBeneficiamento> extrairItensBeneficiamentos(NotaCliente notaCliente) {
		Set<ItemBeneficiamento> itensBeneficamentos = new HashSet<>();

		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			// A note with no qualifying items yields an empty set, and the update loop then does
			// nothing.
			if (isBeneficiamentoRetorno(itemNotaCliente) && CollectionsUtil.isNotEmpty(itemNotaCliente.getMovimentosBeneficiamentosRetorno())) {
				for (MovimentoBeneficiamento movimentoBeneficiamento : itemNotaCliente.getMovimentosBeneficiamentosRetorno()) {
					itensBeneficamentos.add(movimentoBeneficiamento.getItemBeneficiamento());
				}
			}
		}

		return itensBeneficamentos;
	}

	private boolean isBeneficiamentoRetorno(ItemNotaCliente itemNotaCliente) {
		// The constant comes first, so a null flag gives false instead of throwing.
		return "S".equals(itemNotaCliente.getItemNatureza().getDmBenefTerceiro());
	}

}
