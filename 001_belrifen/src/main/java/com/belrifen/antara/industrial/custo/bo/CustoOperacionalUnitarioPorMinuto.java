/*
 * Returns the per-minute cost of the first item when there are items, otherwise the header's
 * vlUtcMinuto. The managerial unit plays no part.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacional;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacionalItem;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;

class CustoOperacionalUnitarioPorMinuto implements CustoOperacionalUnitarioFinder {

	@Override
	public Double findValorUnitario(UnidadeMedida unidadeMedidaGer,
			MlcCustoOperacional mlcCustoOperacional,
			List<MlcCustoOperacionalItem> itensComOperacao) {

		if(CollectionsUtil.isNotEmpty(itensComOperacao)) {
			// Only the first item's value is read, whatever the other items hold.
			return itensComOperacao.iterator().next().getCustoUnitarioPorMinuto();
		} else {
			return mlcCustoOperacional.getVlUtcMinuto();
		}
	}
}
