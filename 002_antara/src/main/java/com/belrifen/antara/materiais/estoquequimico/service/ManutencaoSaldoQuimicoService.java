/*
 * Supports manual adjustment of chemical and other stock balances. querySaldo loads balances for a
 * filter and prepares them for editing. executaManutencao turns the edited list into stock
 * requisitions through RequisicaoEstoqueBO. A separate method reports on requisitions by their
 * ids.
 */
package com.belrifen.antara.materiais.estoquequimico.service;

import com.belrifen.antara.materiais.estoque.bo.RequisicaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoqueView;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoAjustarParameter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.materiais.estoquequimico.dao.ManutencaoSaldoQuimicoDAO;
import com.belrifen.antara.materiais.estoquequimico.domain.ManutencaoSaldoQuimicoFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ManutencaoSaldoQuimicoService {

	@Resource
	private ManutencaoSaldoQuimicoDAO manutencaoSaldoQuimicoDAO;

	@Resource
	private RequisicaoEstoqueBO requisicaoEstoqueBO;

	public List<SaldoProdutoDetalheDTO> querySaldo(final ManutencaoSaldoQuimicoFilter bean) {

		List<SaldoProdutoDetalheDTO> saldoQuimicosEOutros = manutencaoSaldoQuimicoDAO.getSaldoQuimicosEOutros(bean);

		for (SaldoProdutoDetalheDTO saldo : saldoQuimicosEOutros) {
			// The altered quantities start equal to the current stock and managerial stock, so
			// each editable value begins from the current balance.
			saldo.setQtEstoqueAlterada(saldo.getQtEstoque());
			saldo.setQtEstoqueAlteradaGer(saldo.getQtEstoqueGer());
		}

		return saldoQuimicosEOutros;

	}

	@AntaraTransactional
	public List<RequisicaoEstoque> executaManutencao(List<SaldoProdutoDetalheDTO> saldosManutencao, ManutencaoSaldoQuimicoFilter bean) {

		// An empty list returns a new empty list without building parameters or calling the
		// adjustment.
		if (CollectionsUtil.isEmpty(saldosManutencao)) return new ArrayList<RequisicaoEstoque>();

		// The filter supplies the adjustment parameters, and the requisitions that ajustarSaldos
		// creates are returned to the caller.
		SaldoAjustarParameter parameters = bean.criaParametrosManutencao();
		return requisicaoEstoqueBO.ajustarSaldos(saldosManutencao, parameters);
	}

	/**
	 * Delegates to RequisicaoEstoqueBO with the given requisition ids and returns its view rows
	 * unchanged.
	 */
	public List<RequisicaoEstoqueView> reportManutencaoSaldoCouro(List<Integer> idsRequisicoesEstoque) {
		return requisicaoEstoqueBO.reportManutencaoSaldoCouro(idsRequisicoesEstoque);
	}
}
