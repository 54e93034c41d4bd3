/*
 * Builds MovimentoEstoqueImportado lists from ValorizacaoEstoqueCustoMedioCouroDTO balances keyed
 * by Produto, with two paths behind the ValorizacaoEstoqueCustoMedio interface.
 * getMovimentosCouroCustoIntegrado loads balances and collects their batch ids. It also collects
 * the codes of products whose DmControlaBatch is NAO. It then regroups the balances and fetches
 * unit values per product code for both sets into one map.
 * ValorizadorEstoqueCouroPorCustoIntegrado applies those values to the grouped balances before the
 * injected builder runs. getMovimentosCouroMovimentosEstoques skips valuation and passes the DAO's
 * other balance query straight to the builder.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.dao.ValorizacaoEstoqueCustoMedioCouroDAO;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ValorizacaoEstoqueCustoMedioCouroDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ValorizacaoEstoqueCustoMedioCouroFacade implements ValorizacaoEstoqueCustoMedio{

	@Resource
	protected ValorizacaoEstoqueCustoMedioCouroDAO valorizacaoEstoqueCustoMedioCouroDAO;
		
	/**
	 * Selected by bean name; both public methods hand their balance maps to this same builder.
	 */
	@Resource(name = "movimentoEstoqueImportadoFromCustoMedioCouroBuilder")
	protected AbstractMovimentoEstoqueImportadoBuilderTemplate<ValorizacaoEstoqueCustoMedioCouroDTO> movimentoEstoqueImportadoBuilder;
	
	/**
	 * Null until getAgrupadorValorizacaoEstoqueCouro first runs, then reused by every later call
	 * on this instance.
	 */
	protected AgrupadorValorizacaoEstoqueCouro agrupaValorizacaoEstoqueCouro;
	
	/**
	 * Not assigned anywhere in this class; see getValorizadorEstoqueCouroPorCustoIntegrado for how
	 * a null or set value is used.
	 */
	protected ValorizadorEstoqueCouroPorCustoIntegrado valorizadorEstoqueCouroPorCustoIntegrado;
	
	@Override
	public List<MovimentoEstoqueImportado> getMovimentosCouroCustoIntegrado(GeracaoValorizacaoEstoqueDTO filter) {
		Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldosPorProdutoBatch = this.valorizacaoEstoqueCustoMedioCouroDAO.getSaldoPorProdutoNaoSuperiorValorizavel(filter);
		// Batch ids and product codes are read from the ungrouped map; only the grouped map is
		// valued and built into movimentos.
		Set<Long> idsBatch = this.extractIdsBatch(saldosPorProdutoBatch);
		Set<String> cdsProdutosNaoControladosPorBatch = this.extractCdsProdutosNaoControladosPorBatch(saldosPorProdutoBatch);
		
		Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldosPorProduto = this.getAgrupadorValorizacaoEstoqueCouro().agrupaSaldosPorProduto(saldosPorProdutoBatch);
		
		Map<String, Double> saldosValorPorCdProduto = this.valorizacaoEstoqueCustoMedioCouroDAO.getSaldoUnitarioCustoPorProdutoControladoPorBatch(filter, idsBatch);
		// putAll merges into the first DAO map, so a product code present in both results keeps
		// the value from the non-batch query.
		saldosValorPorCdProduto.putAll(this.valorizacaoEstoqueCustoMedioCouroDAO.getSaldoUnitarioPorProdutoNaoControladoPorBatchENaoSuperiorValorizavel(filter, cdsProdutosNaoControladosPorBatch));
		
		// Its return value is unused; the builder below reads saldosPorProduto, the same map given
		// to the valorizer, so this call must come before it.
		this.getValorizadorEstoqueCouroPorCustoIntegrado(saldosPorProduto, saldosValorPorCdProduto).valorizarSaldosQuantidadePorProduto();
		
		List<MovimentoEstoqueImportado> result = this.movimentoEstoqueImportadoBuilder.buildMovimentosEstoquesImportados(filter, saldosPorProduto);
		
		return result;
	}
	
	/**
	 * Duplicates collapse in the HashSet and null ids are skipped, e.g. DTOs with batch 7, batch 7
	 * and null give the set {7}.
	 */
	private Set<Long> extractIdsBatch(Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldosPorProduto) {
		Set<Long> idsBatch = new HashSet<Long>();
		for(Produto produto : saldosPorProduto.keySet()){
			for(ValorizacaoEstoqueCustoMedioCouroDTO dto : saldosPorProduto.get(produto)){
				if(dto.getIdBatch() != null){
					idsBatch.add(dto.getIdBatch());
				}
			}
		}
		return idsBatch;
	}

	private Set<String> extractCdsProdutosNaoControladosPorBatch(Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldoPorProduto) {
		return this.extractCdsProdutos(saldoPorProduto, SimNao.NAO);
	}
	
	/**
	 * Uses getDmControlaBatch().equals, so a product whose flag is null throws
	 * NullPointerException; each matching code is kept once.
	 */
	private Set<String> extractCdsProdutos(Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldoPorProduto, SimNao controlaBatch) {
		Set<String> result = new HashSet<String>();
		for(Produto produto : saldoPorProduto.keySet()){
			if(produto.getDmControlaBatch().equals(controlaBatch))
				result.add(produto.getCdProduto());
		}
		return result;
	}

	/**
	 * If the field is set it is returned as is and this call's maps are ignored; otherwise a new
	 * valorizer is built from these maps on every call.
	 */
	private ValorizadorEstoqueCouroPorCustoIntegrado getValorizadorEstoqueCouroPorCustoIntegrado(Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldosPorProduto, Map<String, Double> saldosValorPorCdProduto) {
		if(this.valorizadorEstoqueCouroPorCustoIntegrado != null) return this.valorizadorEstoqueCouroPorCustoIntegrado;
		return new ValorizadorEstoqueCouroPorCustoIntegrado(saldosPorProduto, saldosValorPorCdProduto);
	}

	@Override
	public List<MovimentoEstoqueImportado> getMovimentosCouroMovimentosEstoques(GeracaoValorizacaoEstoqueDTO filter) {		
		Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldosPorProduto = this.valorizacaoEstoqueCustoMedioCouroDAO.getSaldoPorProdutoSuperiorValorizavel(filter);
		List<MovimentoEstoqueImportado> result = this.movimentoEstoqueImportadoBuilder.buildMovimentosEstoquesImportados(filter, saldosPorProduto);
		return result;
	}

	private AgrupadorValorizacaoEstoqueCouro getAgrupadorValorizacaoEstoqueCouro() {
		if(this.agrupaValorizacaoEstoqueCouro == null) this.agrupaValorizacaoEstoqueCouro = new AgrupadorValorizacaoEstoqueCouro();
		return this.agrupaValorizacaoEstoqueCouro;
	}	
	
}
