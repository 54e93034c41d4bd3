/*
 * Generates stock valuation movements named CUSTO_FISCAL. It loads quantity balances, and only if
 * there are any, loads value balances. It then spreads value over quantity per product through the
 * strategy and hands the grouped result to the builder injected by name. Removing a month's
 * movements is delegated to the DAO.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.dao.ValorizacaoEstoqueCustoFiscalDAO;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ValorizacaoEstoqueCustoFiscalDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ValorizacaoEstoqueCustoFiscalService extends AbstractValorizacaoEstoqueService{
	@Resource protected ValorizacaoEstoqueCustoFiscalDAO valorizacaoEstoqueCustoFiscalDAO;
	@Resource(name = "movimentoEstoqueImportadoFromCustoFiscalBuilder") protected AbstractMovimentoEstoqueImportadoBuilderTemplate<ValorizacaoEstoqueCustoFiscalDTO> movimentoEstoqueImportadoBuilder;
	@Resource protected GrupoProdutoBO grupoProdutoBO;
	
	protected ValorizacaoEstoqueCustoFiscalSaldoPorProdutoStrategy valorizacaoEstoqueCustoFiscalSaldoPorProdutoStrategy;
	
	/**
	 * Returns the assigned strategy, or a fresh instance on each call when none is set. The
	 * strategy has no fields, so nothing carries over between calls.
	 */
	private ValorizacaoEstoqueCustoFiscalSaldoPorProdutoStrategy getValorizacaoEstoqueCustoFiscalSaldoPorProdutoStrategy() {
		if(this.valorizacaoEstoqueCustoFiscalSaldoPorProdutoStrategy != null) {
			return this.valorizacaoEstoqueCustoFiscalSaldoPorProdutoStrategy;
		}
		
		return new ValorizacaoEstoqueCustoFiscalSaldoPorProdutoStrategy();
	}

	@Override
	protected List<MovimentoEstoqueImportado> createMovimentos(GeracaoValorizacaoEstoqueDTO dto) {
		List<ValorizacaoEstoqueCustoFiscalDTO> saldosQuantidade = valorizacaoEstoqueCustoFiscalDAO.querySaldosQuantidade(dto);
		// An empty quantity result ends the run with an immutable empty list before the value
		// query is made.
		if(CollectionsUtil.isEmpty(saldosQuantidade)) {
			return Collections.emptyList();
		}
		
		List<ValorizacaoEstoqueCustoFiscalDTO> saldosValor = valorizacaoEstoqueCustoFiscalDAO.querySaldosValor(dto);
		
		Map<Produto, List<ValorizacaoEstoqueCustoFiscalDTO>> saldosPorProduto = getValorizacaoEstoqueCustoFiscalSaldoPorProdutoStrategy()
				.createSaldosPorProduto(saldosQuantidade, saldosValor);

		// The builder receives the dto together with the per-product balances, each already
		// carrying its computed valorSaldo.
		return movimentoEstoqueImportadoBuilder.buildMovimentosEstoquesImportados(dto, saldosPorProduto);
	}

	@Override
	protected void removeMovimentosMes(GeracaoValorizacaoEstoqueDTO dto) {
		valorizacaoEstoqueCustoFiscalDAO.removeMovimentosMes(dto);
	}

	@Override
	protected String getNmValorizacao() {
		return "CUSTO_FISCAL";
	}
}
