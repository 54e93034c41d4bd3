/*
 * Picks the strategy: "1" gives the per-area finder with the injected conversion service, and any
 * other value, null included, gives the per-minute finder. Every call returns a new instance.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class CustoOperacionalUnitarioFinderFactory {

	@Resource(name = "ConversorUnidadeMedidaServiceImpl")
	protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;
	
	public CustoOperacionalUnitarioFinder createFinder(String dmTipoValorCusto) {
		if("1".equals(dmTipoValorCusto)) {
			return new CustoOperacionalUnitarioPorArea(conversorUnidadeMedidaService);
		} else {
			return new CustoOperacionalUnitarioPorMinuto();
		}
	}

}
