/*
 * Base type for factories that turn a technical-sheet thickness item into material consumption
 * entries. compareTo sorts factories by ascending getOrder, so -1 comes before 1.
 */
package com.belrifen.antara.industrial.formulacao.service;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.formulacao.domain.ConsumoMaterial;

import java.util.List;

abstract public class ConsumoMaterialItemFactory implements Comparable<ConsumoMaterialItemFactory> {

	abstract public List<ConsumoMaterial> create(FtEspessuraItem ftEspessuraItem, double peQuebraRendimento);

	abstract public int getOrder();

	@Override
	public int compareTo(ConsumoMaterialItemFactory o) {
		// Equal orders compare as 0.
		return new Integer(this.getOrder()).compareTo(new Integer(o.getOrder()));
	}

}
