/*
 * Builds one EstoqueBeneficiamentoIdx on each call, copying the user stamp, indexing parameter and
 * economic index value from any InterfaceIdx, and attaches it to the given EstoqueBeneficiamento.
 */
package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamentoIdx;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class EstoqueBeneficiamentoIdxBuilder {

	/**
	 * Nothing is persisted in this method. The new row only joins the parent's collection, and the
	 * stock value comes from the caller rather than from indexadorBase.
	 */
	public void geraIndexadoresEstoqueBeneficiamento(
			InterfaceIdx indexadorBase,
			EstoqueBeneficiamento estoqueBeneficiamento,
			Double vlEstoque  ) {
		EstoqueBeneficiamentoIdx estoqueBeneficiamentoIdx = new EstoqueBeneficiamentoIdx();
		estoqueBeneficiamentoIdx.setEstoqueBeneficiamento(estoqueBeneficiamento);
		estoqueBeneficiamentoIdx.setUsuarioStamp(indexadorBase.getUsuarioStamp());
		estoqueBeneficiamentoIdx.setParametroIndexador(indexadorBase.getParametroIndexador());
		estoqueBeneficiamentoIdx.setVlEstoque(vlEstoque);
		estoqueBeneficiamentoIdx.setVlIndiceEconomico(indexadorBase.getVlIndEconomico());
		estoqueBeneficiamento.addEstoqueBeneficiamentoIdx(estoqueBeneficiamentoIdx);
	}

}
