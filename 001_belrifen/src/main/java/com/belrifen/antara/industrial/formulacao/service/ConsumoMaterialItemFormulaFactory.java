/*
 * Produces consumption entries from the formulas in a thickness item's compositions. For each
 * FtComposicao of the item's FtEspessura, it walks the items of the composition's current version.
 * ConsumoMaterialFormulaFactory chooses a factory from each item's formula, and every entry that
 * factory returns is collected. getOrder returns 1, so sorting puts this after the raw-material
 * factory, which returns -1.
 */
package com.belrifen.antara.industrial.formulacao.service;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ConsumoMaterial;
import com.belrifen.antara.industrial.formulacao.domain.ConsumoMaterialFormulaFactory;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsumoMaterialItemFormulaFactory extends ConsumoMaterialItemFactory {

	@Resource
	private ParametroIndustrialBO parametroIndustrialBO;
	@Resource
	private FatorConversaoBO fatorConversaoBO;

	@Override
	public List<ConsumoMaterial> create(FtEspessuraItem ftEspessuraItem, double peQuebraRendimento) {
		// The industrial parameters are looked up once per call, from the technical sheet's
		// company, and shared by every formula-factory call in the loop.
		ParametroIndustrial parametroIndustrial = this.parametroIndustrialBO.get(ftEspessuraItem.getFichaTecnica().getEmpresa());
		List<ConsumoMaterial> items = new ArrayList<>();
		for (FtComposicao ftComposicao : ftEspessuraItem.getFtEspessura().getFtComposicoes()) {
			for (ComposicaoItem composicaoItem : ftComposicao.getComposicao().getComposicaoVersaoAtual().getComposicoesItens()) {
				Formula formula = composicaoItem.getFormula();
				// The factory is chosen per composition item from its formula. Each call receives
				// the same peQuebraRendimento, thickness item and parameters.
				List<ConsumoMaterial> list = ConsumoMaterialFormulaFactory.createFactory(formula).create(composicaoItem, peQuebraRendimento, ftEspessuraItem, parametroIndustrial);
				for (ConsumoMaterial consumoMaterial : list) {
					// Every returned entry gets this service's FatorConversaoBO before it joins
					// the result. A sheet with no compositions yields an empty list.
					consumoMaterial.injectFatorConversaoBO(this.fatorConversaoBO);
					items.add(consumoMaterial);
				}
			}
		}
		return items;
	}

	@Override
	public int getOrder() {
		return 1;
	}

}
