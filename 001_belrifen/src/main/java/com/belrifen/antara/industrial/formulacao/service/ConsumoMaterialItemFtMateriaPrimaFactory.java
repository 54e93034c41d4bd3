/*
 * Produces one consumption entry for each raw material listed on the operational items of the
 * thickness item's tonality, reached through FtEspessura, then FtCor, then FtTonalidade. Each raw
 * material is wrapped in a MateriaPrima built with the break/yield percentage and the thickness
 * item, and receives the conversion-factor BO. getOrder returns -1, so sorting puts this before
 * the formula factory.
 */
package com.belrifen.antara.industrial.formulacao.service;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.formulacao.domain.ConsumoMaterial;
import com.belrifen.antara.industrial.formulacao.domain.MateriaPrima;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsumoMaterialItemFtMateriaPrimaFactory extends ConsumoMaterialItemFactory {

	@Resource
	private FatorConversaoBO fatorConversaoBO;

	@Override
	public List<ConsumoMaterial> create(FtEspessuraItem ftEspessuraItem, double peQuebraRendimento) {
		List<ConsumoMaterial> items = new ArrayList<>();
		for (FtOperacionalItem ftOperacionalItem : ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtOperacionaisItens()) {
			for (FtMateriaPrima ftMateriaPrima : ftOperacionalItem.getFtMateriasPrimas()) {
				// No merging takes place. A raw material listed on two operational items produces
				// two separate entries.
				ConsumoMaterial item = new ConsumoMaterial(new MateriaPrima(ftMateriaPrima, peQuebraRendimento, ftEspessuraItem));
				item.injectFatorConversaoBO(this.fatorConversaoBO);
				items.add(item);
			}
		}
		return items;
	}

	@Override
	public int getOrder() {
		return -1;
	}

}
