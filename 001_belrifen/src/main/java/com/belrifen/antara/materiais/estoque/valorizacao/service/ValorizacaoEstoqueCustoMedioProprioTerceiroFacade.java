/*
 * Implements ValorizacaoEstoqueCustoMedio with the same DAO and builder bean as the couro facade,
 * but values balances through ValorizadorConformeProdutoProprioTerceiro. buscaSaldoValorizado
 * loads balances per Produto. It collects their batch ids and the codes of products not controlled
 * by batch, then regroups the balances. It asks the DAO for ProdutoValorizacaoEstoque values keyed
 * by ProdutoProprioTerceiro for those ids and codes, and runs updateValores over the grouped map.
 * getMovimentosCouroCustoIntegrado sends that map to the builder.
 * getMovimentosCouroMovimentosEstoques passes the DAO's other balance query to the builder
 * unchanged.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.dao.ValorizacaoEstoqueCustoMedioCouroDAO;
import com.belrifen.antara.materiais.estoque.valorizacao.domain.ProdutoProprioTerceiro;
import com.belrifen.antara.materiais.estoque.valorizacao.domain.ProdutoValorizacaoEstoque;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ValorizacaoEstoqueCustoMedioCouroDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ValorizacaoEstoqueCustoMedioProprioTerceiroFacade implements ValorizacaoEstoqueCustoMedio{

	@Resource
	protected ValorizacaoEstoqueCustoMedioCouroDAO valorizacaoEstoqueCustoMedioCouroDAO;
		
	/**
	 * Same named builder bean as the couro facade, so both facades produce movimentos in the same
	 * shape.
	 */
	@Resource(name = "movimentoEstoqueImportadoFromCustoMedioCouroBuilder")
	protected AbstractMovimentoEstoqueImportadoBuilderTemplate<ValorizacaoEstoqueCustoMedioCouroDTO> movimentoEstoqueImportadoBuilder;

	/**
	 * Created lazily by getAgrupadorValorizacaoEstoqueCouro and kept for later calls on this
	 * instance.
	 */
	protected AgrupadorValorizacaoEstoqueCouro agrupaValorizacaoEstoqueCouro;
	
	@Override
	public List<MovimentoEstoqueImportado> getMovimentosCouroCustoIntegrado(GeracaoValorizacaoEstoqueDTO filter) {
		
		Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldosPorProduto = this.buscaSaldoValorizado(filter);
		
		List<MovimentoEstoqueImportado> result = this.movimentoEstoqueImportadoBuilder.buildMovimentosEstoquesImportados(filter,saldosPorProduto);
		return result;
	}
	
	/**
	 * Protected, so a subclass can change how balances are loaded and valued while keeping the
	 * public build steps.
	 */
	protected Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> buscaSaldoValorizado(GeracaoValorizacaoEstoqueDTO filter) {
		Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldosPorProdutoBatch = this.valorizacaoEstoqueCustoMedioCouroDAO.
				getSaldoPorProdutoNaoSuperiorValorizavel(filter);
		
		// The ids come from the ungrouped balances and must be collected before grouping.
		Set<Long> idsBatches = this.extractIdsBatch(saldosPorProdutoBatch);
		System.out.println(idsBatches);
		
		Set<String> cdsProdutosNaoControladosPorBatch = this.extractCdsProdutosNaoControladosPorBatch(saldosPorProdutoBatch);
		System.out.println(cdsProdutosNaoControladosPorBatch);
		
		Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldosPorProduto = this.getAgrupadorValorizacaoEstoqueCouro().agrupaSaldosPorProduto(saldosPorProdutoBatch);
		
		// Batch ids and non-batch product codes go to a single DAO call that returns one map for
		// both kinds of product.
		Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque> valoresEstoquesProdutos = this.valorizacaoEstoqueCustoMedioCouroDAO.buscaValoresEstoquesProdutos(filter, idsBatches, cdsProdutosNaoControladosPorBatch);
		
		// The valorizer is created per call and not kept; the map returned below is the same
		// grouped map handed to it here.
		new ValorizadorConformeProdutoProprioTerceiro(saldosPorProduto, valoresEstoquesProdutos).updateValores();		
		
		return saldosPorProduto;
	}
	
	/**
	 * Walks every DTO of every product; null batch ids are skipped and repeats collapse, e.g. 3,
	 * 3, null gives {3}.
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
	 * A product whose DmControlaBatch is null makes equals throw NullPointerException; each
	 * matching code appears once in the result.
	 */
	private Set<String> extractCdsProdutos(Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldoPorProduto, SimNao controlaBatch) {
		Set<String> result = new HashSet<String>();
		for(Produto produto : saldoPorProduto.keySet()){
			if(produto.getDmControlaBatch().equals(controlaBatch))
				result.add(produto.getCdProduto());
		}
		return result;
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
