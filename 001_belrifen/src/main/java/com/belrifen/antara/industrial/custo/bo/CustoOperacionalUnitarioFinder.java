/*
 * Strategy that returns the unit operational cost for a managerial unit, from a cost header and
 * its items tied to an operation.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacional;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacionalItem;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.List;

interface CustoOperacionalUnitarioFinder {

	Double findValorUnitario(UnidadeMedida unidadeMedidaGer,
			MlcCustoOperacional mlcCustoOperacional,
			List<MlcCustoOperacionalItem> itensComOperacao);

}
