/*
 * Converts one leather necessity step into a chemical necessity step. Each leather item in the
 * step is expanded into chemical items by ChemicalNecessityItemConsumoProdutoService, and the
 * combined list is merged so each product code appears only once. The surviving items get the
 * necessity's user stamp and are added to a new step.
 */
package com.belrifen.antara.venda.prospeccao.service.chemical;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessity;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityStep;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityStep;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ChemicalNecessityStepConsumoService {

	@Resource
	ChemicalNecessityItemConsumoProdutoService chemicalNecessityItemConsumoProdutoService;

	
	/**
	 * Returns null rather than an empty step when no chemical item results, for example when every
	 * leather item lacks a thickness sheet item. Callers must check for null.
	 */
	public ChemicalNecessityStep gerarChemicalStepAPartirLeatherNecessity(ChemicalNecessity chemicalNecessity , LeatherNecessityStep leatherNecessityStep) {
		
		List<ChemicalNecessityItem> chemicalItens = geraChemicalItensAgrupadosPorProduto(chemicalNecessity, leatherNecessityStep);
		
		if(CollectionsUtil.isEmpty(chemicalItens))
			return null;
		
		ChemicalNecessityStep chemicalNecessityStep = new ChemicalNecessityStep();
		
		for (ChemicalNecessityItem chemicalNecessityItem : chemicalItens) {
			
			chemicalNecessityItem.setUsuarioStamp(chemicalNecessity.getUsuarioStamp());
			
			chemicalNecessityStep.addItem(chemicalNecessityItem);
		}

		return chemicalNecessityStep;
		
	}

	private List<ChemicalNecessityItem> geraChemicalItensAgrupadosPorProduto( ChemicalNecessity chemicalNecessity , LeatherNecessityStep leatherNecessityStep) {
		
		List<ChemicalNecessityItem> chemicalItens = pesquisaItensPorFichaTecnica(chemicalNecessity, leatherNecessityStep);

		return agrupaItensPorProduto(chemicalItens);
	}
	
	/**
	 * Merges on product code alone, so retanning and finishing items for the same product combine.
	 * Example: if items A1 and A2 both have code X, A1 is kept, each of A2's periods is added into
	 * A1 through adicionaQtDemandaPeriodo, and A2 is dropped.
	 */
	private List<ChemicalNecessityItem> agrupaItensPorProduto(List<ChemicalNecessityItem> chemicalItens) {

		Map<GenericKey, ChemicalNecessityItem> chemicals = new HashMap<>();

		for (ChemicalNecessityItem chemicalNecessityItem : chemicalItens) {

			Produto produtoQuimico = chemicalNecessityItem.getProdutoQuimico();

			GenericKey key = new GenericKey(produtoQuimico.getCdProduto());

			if (chemicals.containsKey(key)) {
				ChemicalNecessityItem chemicalItemMap = chemicals.get(key);

				for (ChemicalNecessityPeriod chemicalNecessityPeriod : chemicalNecessityItem.getPeriods()) {
					chemicalItemMap.adicionaQtDemandaPeriodo(chemicalNecessityPeriod);
				}

			} else {
				chemicals.put(key, chemicalNecessityItem);
			}
		}

		// The result follows HashMap iteration order, not the order in which the items were
		// generated.
		return new ArrayList<>(chemicals.values());
	}

	private List<ChemicalNecessityItem> pesquisaItensPorFichaTecnica( ChemicalNecessity chemicalNecessity , LeatherNecessityStep leatherNecessityStep) {
		
		List<ChemicalNecessityItem> chemicalItens = new ArrayList<>();
		
		// One consumption lookup is made per leather item. The results are simply concatenated
		// before merging.
		for (LeatherNecessityItem leatherNecessityItem : leatherNecessityStep.getLeatherNecessityItems()) {
			
			List<ChemicalNecessityItem> chemicalNecessityItens = chemicalNecessityItemConsumoProdutoService.geraProdutosQuimicoNecessarios(chemicalNecessity, leatherNecessityItem);
			
			chemicalItens.addAll(chemicalNecessityItens);
		}
		
		return chemicalItens;
	}

}
