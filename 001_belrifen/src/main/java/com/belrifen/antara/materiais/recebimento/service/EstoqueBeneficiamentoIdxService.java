/*
 * Regenerates the index rows of every EstoqueBeneficiamento held by a supplier note item or a
 * client note item. Each stock entry is cleared first, then gets one row per index entry of the
 * item, built by EstoqueBeneficiamentoIdxBuilder. For supplier items the stock value is computed
 * by CalculaValorEstoqueNotaFornecedor from a freshly loaded ItemNatureza. For client items the
 * index entry's movement value is used as it is.
 */
package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.materiais.estoque.bo.CalculaValorEstoqueNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;

import javax.annotation.Resource;

@AntaraService
public class EstoqueBeneficiamentoIdxService {

	@Resource protected DaoManager dao;

	/**
	 * Creates each index row and appends it to the stock entry.
	 */
	@Resource protected EstoqueBeneficiamentoIdxBuilder builder;

	public void geraEstoqueBeneficiamentoIdx(ItemNotaFornecedor itemNotaFornecedor) {
		if (CollectionsUtil.isNotEmpty(itemNotaFornecedor.getEstoqueBeneficiamentos())) {
			for (EstoqueBeneficiamento estoqueBeneficiamento : itemNotaFornecedor.getEstoqueBeneficiamentos()) {
				// Clearing first makes repeated calls replace rows instead of piling them up. For
				// example, with 2 stocks and 3 item index entries, each stock ends with exactly 3
				// rows.
				limpaIndexadores(estoqueBeneficiamento);
				ItemNatureza itemNaturezaLoad = loadItemNatureza(itemNotaFornecedor.getItemNatureza());
				for (ItemNotaFornecedorIdx itemNotaFornecedorIdx : itemNotaFornecedor
						.getItensNotasFornecedoresIdx()) {
					// The stock value is worked out again for each index entry, using that entry
					// together with the loaded nature.
					CalculaValorEstoqueNotaFornecedor calculaValorEstoqueNotaFornecedor = new CalculaValorEstoqueNotaFornecedor(
							itemNotaFornecedorIdx, itemNaturezaLoad);
					builder.geraIndexadoresEstoqueBeneficiamento(itemNotaFornecedorIdx,
							estoqueBeneficiamento, calculaValorEstoqueNotaFornecedor.getVlEstoque());
				}
			}
		}
	}

	/**
	 * Reloads the nature by its id through the DAO. A null nature is returned as null without
	 * touching the DAO.
	 */
	private ItemNatureza loadItemNatureza(ItemNatureza itemNatureza) {
		if (itemNatureza != null) {
			return dao.load(ItemNatureza.class, itemNatureza.getIdItemNatureza());
		}
		return itemNatureza;
	}

	public void geraEstoqueBeneficiamentoIdx(ItemNotaCliente itemNotaCliente) {
		if (CollectionsUtil.isNotEmpty(itemNotaCliente.getEstoquesBeneficiamentos())) {
			for (EstoqueBeneficiamento estoqueBeneficiamento : itemNotaCliente
					.getEstoquesBeneficiamentos()) {
				limpaIndexadores(estoqueBeneficiamento);
				for (ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente
						.getItensNotasClientesIdx()) {
					// Unlike the supplier path, no nature is loaded here, and getVlMovimento
					// becomes the stock value directly.
					builder.geraIndexadoresEstoqueBeneficiamento(itemNotaClienteIdx,
							estoqueBeneficiamento, itemNotaClienteIdx.getVlMovimento());
				}
			}
		}
	}

	private void limpaIndexadores(EstoqueBeneficiamento estoqueBeneficiamento) {
		// Creates the list when it is absent, so clear() and the builder's additions always have a
		// list to work on.
		if (estoqueBeneficiamento.getEstoquesBeneficiamentosIdx() == null) {
			estoqueBeneficiamento.setEstoquesBeneficiamentosIdx(new ArrayList<>());
		}
		estoqueBeneficiamento.getEstoquesBeneficiamentosIdx().clear();
	}

}
