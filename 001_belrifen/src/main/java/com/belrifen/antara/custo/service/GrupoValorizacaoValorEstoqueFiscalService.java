/*
 * Builds or updates the fiscal stock value record for a valuation group, then for its dependent
 * group, and so on down the chain. For each group it reloads the entity through
 * HibernateDaoManager and obtains a ValorEstoqueFiscal from an extractor. It creates new items
 * with the named builder, lets each new item replace an existing item for the same product and
 * stock location, and saves the record. The shared parameters object is changed to point at each
 * group as the recursion descends.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPeleParameters;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorEstoqueFiscal;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorEstoqueFiscalItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GrupoValorizacaoValorEstoqueFiscalService {

	/**
	 * Never set in this class, so getExtractor asks the factory for a new extractor on every call.
	 */
	ValorizacaoEstoqueFiscalExtractor extractor;
	
	@Resource(name = "grupoValorizacaoEstadoPeleValorEstoqueFiscalItemBuilder") 
	ValorEstoqueFiscalItemBuilder builder;
	@Resource
	HibernateDaoManager dao;
	@Resource
	ValorEstoqueFiscalExtractorFactory valorEstoqueFiscalExtractorFactory;
	
	@AntaraTransactional
	public void gerarValoresEstoquesFiscais(GrupoValorizacaoEstadoPeleParameters parameters) {

		GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele = parameters.getGrupoValorizacaoEstadoPele();
		
		parameters.setGrupoValorizacaoEstadoPele(dao.load(GrupoValorizacaoEstadoPele.class, grupoValorizacaoEstadoPele.getIdGrupoValorizacaoEstadoPele()));
		
		adicionaValorEstoqueFiscalItem(parameters);
		
		// Recursion follows the dependent chain and stops at the first group that reports no
		// dependent.
		if(grupoValorizacaoEstadoPele.existeDependente()){
			parameters.setGrupoValorizacaoEstadoPele(grupoValorizacaoEstadoPele.getGrupoValorizacaoDependente());
			gerarValoresEstoquesFiscais(parameters);
		}
	}

	protected void adicionaValorEstoqueFiscalItem(GrupoValorizacaoEstadoPeleParameters parameters) {

		ValorizacaoEstoqueFiscalExtractor valorEstoqueFiscalExtractor = getExtractor(parameters);
		
		ValorEstoqueFiscal valorEstoqueFiscal = valorEstoqueFiscalExtractor.getValorEstoqueFiscal(parameters);
		
		List<ValorEstoqueFiscalItem> valoresEstoqueFiscaisItens = getBuilder().createItem(parameters);
		
		// Each new item first removes an existing item with equal produto and localizacaoEstoque.
		// A pair that already had an item therefore ends with the new one in its place.
		for(ValorEstoqueFiscalItem valorEstoqueFiscalItem : valoresEstoqueFiscaisItens) {
			
			removeItemProdutoELocalizacaoIgual(valorEstoqueFiscalItem, valorEstoqueFiscal);
			
			valorEstoqueFiscal.addValorEstoqueFiscalItem(valorEstoqueFiscalItem);
			
		}
		
		// Saved once, after all new items are merged in.
		dao.save(valorEstoqueFiscal);
		
	}
	
	private void removeItemProdutoELocalizacaoIgual(ValorEstoqueFiscalItem valorEstoqueFiscalItemNovo, ValorEstoqueFiscal valorEstoqueFiscal) {
		
		ValorEstoqueFiscalItem itemExistente = buscaItemPeloProdutoELocalizacao(valorEstoqueFiscalItemNovo, valorEstoqueFiscal);
		
		if(itemExistente != null) {
			valorEstoqueFiscal.getValoresEstoquesFiscaisItens().remove(itemExistente);
		}
		
	}
	
	private ValorEstoqueFiscalItem buscaItemPeloProdutoELocalizacao(ValorEstoqueFiscalItem valorEstoqueFiscalItemNovo, ValorEstoqueFiscal valorEstoqueFiscal){
		
		
		// With no existing items there is nothing to replace.
		if(CollectionsUtil.isEmpty(valorEstoqueFiscal.getValoresEstoquesFiscaisItens())) {
			return null;
		}
		
		for(ValorEstoqueFiscalItem valorEstoqueFiscalItemExistente : valorEstoqueFiscal.getValoresEstoquesFiscaisItens()) {
			
			// Matching uses equals on Produto and LocalizacaoEstoque. Only the first match is
			// returned, so each new item removes at most one existing item.
			if(valorEstoqueFiscalItemExistente.getProduto().equals(valorEstoqueFiscalItemNovo.getProduto()) &&
			   valorEstoqueFiscalItemExistente.getLocalizacaoEstoque().equals(valorEstoqueFiscalItemNovo.getLocalizacaoEstoque())) {
				
				return valorEstoqueFiscalItemExistente;
				
			}
		}
		
		return null;
		
	}

	private ValorEstoqueFiscalItemBuilder getBuilder() {
		return builder;
	}

	private ValorizacaoEstoqueFiscalExtractor getExtractor(GrupoValorizacaoEstadoPeleParameters parameters) {
		
		if (extractor == null) {
			return valorEstoqueFiscalExtractorFactory.create(parameters);
		}

		return extractor;
		
	}
	
}
