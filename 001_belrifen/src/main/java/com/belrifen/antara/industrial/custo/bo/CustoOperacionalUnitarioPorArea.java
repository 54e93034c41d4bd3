/*
 * Finds the per-area unit cost for the managerial unit. An item with exactly that unit is used
 * first. Failing that, the first item whose unit has a conversion factor is converted. Without any
 * items, or when none matches, the header's vlUtcUnidade is used, either directly or converted.
 * The result is null when the header's unit neither equals nor converts, so callers must handle
 * null.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacional;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacionalItem;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;

class CustoOperacionalUnitarioPorArea implements CustoOperacionalUnitarioFinder {

	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	public CustoOperacionalUnitarioPorArea(ConversorUnidadeMedidaService conversorUnidadeMedidaService) {
		this.conversorUnidadeMedidaService = conversorUnidadeMedidaService;
	}

	@Override
	public Double findValorUnitario(UnidadeMedida unidadeMedidaGer,
			MlcCustoOperacional mlcCustoOperacional,
			List<MlcCustoOperacionalItem> itensComOperacao) {

		return buscaValorPorArea(unidadeMedidaGer, mlcCustoOperacional, itensComOperacao);
	}

	public Double buscaValorPorArea(UnidadeMedida unidadeMedidaGer,
			MlcCustoOperacional mlcCustoOperacional,
			List<MlcCustoOperacionalItem> itensComOperacao) {

		if(CollectionsUtil.isNotEmpty(itensComOperacao)) {
			return valorOperacaoPorArea(unidadeMedidaGer, mlcCustoOperacional, itensComOperacao);
		} else {
			return valorPadraoPorArea(unidadeMedidaGer, mlcCustoOperacional);
		}

	}

	public Double valorOperacaoPorArea(UnidadeMedida unidadeMedidaGer,
			MlcCustoOperacional mlcCustoOperacional,
			List<MlcCustoOperacionalItem> itensComOperacao) {

		// Every item is checked for an exact unit before any conversion is tried, so an exact
		// match wins even when a convertible item comes earlier in the list.
		for(MlcCustoOperacionalItem mlcCustoOperacionalItem : itensComOperacao) {
			if(unidadeMedidaGer.equals(mlcCustoOperacionalItem.getUnidadeMedida())) {
				return mlcCustoOperacionalItem.getCustoUnitarioPorUnidadeMedida();
			}
		}

		for(MlcCustoOperacionalItem mlcCustoOperacionalItem : itensComOperacao) {
			// The first convertible item in list order decides the value; later items are ignored.
			if(conversorUnidadeMedidaService.existeFatorConversao(unidadeMedidaGer, mlcCustoOperacionalItem.getUnidadeMedida())) {
				return conversorUnidadeMedidaService.valorConvertido(unidadeMedidaGer, mlcCustoOperacionalItem.getUnidadeMedida(), mlcCustoOperacionalItem.getCustoUnitarioPorUnidadeMedida()).doubleValue();
			}
		}

		// Reached when no item has the same unit or a convertible one.
		return valorPadraoPorArea(unidadeMedidaGer, mlcCustoOperacional);
	}

	public Double valorPadraoPorArea(UnidadeMedida unidadeMedidaGer,
			MlcCustoOperacional mlcCustoOperacional) {

		Double vlUtcUnidade = mlcCustoOperacional.getVlUtcUnidade();

		if(unidadeMedidaGer.equals(mlcCustoOperacional.getUnidadeMedida())) {
			return vlUtcUnidade;
		}

		if(conversorUnidadeMedidaService.existeFatorConversao(unidadeMedidaGer, mlcCustoOperacional.getUnidadeMedida())) {
			return conversorUnidadeMedidaService.valorConvertido(unidadeMedidaGer, mlcCustoOperacional.getUnidadeMedida(), vlUtcUnidade).doubleValue();
		}

		// Null means neither the same unit nor a conversion factor links the managerial unit to
		// the header's unit.
		return null;

	}

}
