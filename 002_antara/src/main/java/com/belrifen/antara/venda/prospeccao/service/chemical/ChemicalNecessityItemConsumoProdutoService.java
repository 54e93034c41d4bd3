/*
 * Builds the chemical necessity items for one leather necessity item from the material
 * consumptions of its thickness technical sheet item. The listed consumptions are first filtered
 * to chemical products and then split by subtype into retanning and finishing groups. Each group
 * goes to a fresh CriaConsumoMaterialChemicalNecessityService, together with a WIP balance looked
 * up for the same leather item. The items it produces are concatenated, with retanning items
 * first.
 */
package com.belrifen.antara.venda.prospeccao.service.chemical;

import com.belrifen.antara.industrial.consumo.service.ConsumoMaterialFichaService;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.formulacao.domain.ConsumoMaterial;
import com.belrifen.antara.industrial.formulacao.domain.ConsumoMaterialAcabamento;
import com.belrifen.antara.industrial.formulacao.domain.ConsumoMaterialRecurtimento;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.prospeccao.dao.LeatherNecessitySaldoEstoqueDAO;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessity;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.dto.ChemicalWIPQuantityDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class ChemicalNecessityItemConsumoProdutoService {

	@Resource
	ConsumoMaterialFichaService consumoMaterialFichaService;

	@Resource
	LeatherNecessitySaldoEstoqueDAO leatherNecessitySaldoEstoqueDAO;

	@Resource
	FatorConversaoBO fatorConversaoBO;

	/**
	 * Returns an empty list, never null, when the leather item has no FtEspessuraItem. That guard
	 * also keeps pesquisaConsumosQuimicos from dereferencing a null sheet item.
	 */
	public List<ChemicalNecessityItem> geraProdutosQuimicoNecessarios(ChemicalNecessity chemicalNecessity, LeatherNecessityItem leatherNecessityItem) {

		List<ChemicalNecessityItem> quimicosNecessarios = new ArrayList<>();

		if (null == leatherNecessityItem.getFtEspessuraItem())
			return quimicosNecessarios;

		// The consumption list is fetched once and then filtered twice, so each group sees the
		// same set of consumptions.
		List<ConsumoMaterial> consumosQuimicos = pesquisaConsumosQuimicos(leatherNecessityItem);

		// Retanning items come before finishing items in the result. Items for the same product
		// are not merged here, so one product can appear in both groups.
		quimicosNecessarios.addAll(adicionaConsumoRecurtimento(chemicalNecessity, leatherNecessityItem, getConsumoRecurtimentos(consumosQuimicos)));
		quimicosNecessarios.addAll(adicionaConsumoAcabamento(chemicalNecessity, leatherNecessityItem, getConsumoAcabamentos(consumosQuimicos)));

		return quimicosNecessarios;
	}

	private List<ChemicalNecessityItem> adicionaConsumoAcabamento(ChemicalNecessity chemicalNecessity, LeatherNecessityItem leatherNecessityItem, List<ConsumoMaterial> consumoAcabamentos) {

		List<ChemicalNecessityItem> quimicosNecessarios = new ArrayList<>();

		// Finishing consumptions are paired with the balance from
		// buscaSaldoWIPComMisturaEfetivada. Retanning uses buscaSaldoWIPComPesagemEfetivada
		// instead, so the two groups are discounted against different WIP figures.
		ChemicalWIPQuantityDTO produtoWIPComPesagem = leatherNecessitySaldoEstoqueDAO.buscaSaldoWIPComMisturaEfetivada(leatherNecessityItem);

		// The creator is instantiated directly, not injected, so this service's fatorConversaoBO
		// has to be handed over explicitly before use.
		CriaConsumoMaterialChemicalNecessityService criaQuimicosService = new CriaConsumoMaterialChemicalNecessityService().injectFatorConversaoBO(fatorConversaoBO);

		// criaQuimicosNecessarios fills the list passed to it as an output parameter. Whatever it
		// adds is what this method returns.
		criaQuimicosService.criaQuimicosNecessarios(chemicalNecessity, leatherNecessityItem, consumoAcabamentos, quimicosNecessarios, produtoWIPComPesagem);

		return quimicosNecessarios;
	}

	private List<ChemicalNecessityItem> adicionaConsumoRecurtimento(ChemicalNecessity chemicalNecessity, LeatherNecessityItem leatherNecessityItem,
			List<ConsumoMaterial> consumosQuimicos) {

		List<ChemicalNecessityItem> quimicosNecessarios = new ArrayList<>();

		ChemicalWIPQuantityDTO produtoWIPComPesagem = leatherNecessitySaldoEstoqueDAO.buscaSaldoWIPComPesagemEfetivada(leatherNecessityItem);

		CriaConsumoMaterialChemicalNecessityService criaQuimicosService = new CriaConsumoMaterialChemicalNecessityService().injectFatorConversaoBO(fatorConversaoBO);

		criaQuimicosService.criaQuimicosNecessarios(chemicalNecessity, leatherNecessityItem, consumosQuimicos, quimicosNecessarios, produtoWIPComPesagem);

		return quimicosNecessarios;
	}

	private List<ConsumoMaterial> getConsumoAcabamentos(List<ConsumoMaterial> consumosQuimicos) {
		// Keeps only ConsumoMaterialAcabamento instances. A consumption that is neither this
		// subtype nor the retanning one ends up in neither group and yields no item.
		return consumosQuimicos.stream().filter(consumo -> (consumo instanceof ConsumoMaterialAcabamento)).collect(Collectors.toList());
	}

	private List<ConsumoMaterial> getConsumoRecurtimentos(List<ConsumoMaterial> consumosQuimicos) {
		return consumosQuimicos.stream().filter(consumo -> (consumo instanceof ConsumoMaterialRecurtimento)).collect(Collectors.toList());
	}

	private List<ConsumoMaterial> pesquisaConsumosQuimicos(LeatherNecessityItem leatherNecessityItem) {

		List<ConsumoMaterial> consumosQuimicos = new ArrayList<>();

		FtEspessuraItem ftEspessuraItem = leatherNecessityItem.getFtEspessuraItem();

		// The sheet item's getPeQuebraRendimento value is passed along with the sheet item itself
		// when listing its consumptions.
		List<ConsumoMaterial> listarConsumos = consumoMaterialFichaService.listarConsumos(ftEspessuraItem, ftEspessuraItem.getPeQuebraRendimento());

		for (ConsumoMaterial consumoMaterial : listarConsumos) {
			Produto produto = consumoMaterial.getProduto();
			// Only products flagged as chemical are kept. Every consumption is expected to carry a
			// non-null product.
			if (produto.isProdutoQuimico()) {
				consumosQuimicos.add(consumoMaterial);
			}
		}

		return consumosQuimicos;
	}

}
