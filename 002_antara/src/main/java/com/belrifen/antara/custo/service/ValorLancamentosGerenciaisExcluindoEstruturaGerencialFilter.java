/*
 * Builds a management-posting value filter for a cost item that excludes the management structures
 * chosen in the item's configuration.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.contabil.contabilidade.domain.ValorLancamentosGerenciaisFilter;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscalItem;

public class ValorLancamentosGerenciaisExcluindoEstruturaGerencialFilter extends ValorLancamentosGerenciaisFilter {
	
	public ValorLancamentosGerenciaisExcluindoEstruturaGerencialFilter(InstanciaConfiguracaoCustoIntegradoFiscalItem item) {
		super(item);
		
		// The include list is cleared so that only the exclusion list from the configuration
		// limits which structures are counted.
		setIdsEstruturasGerenciaisIncluir(null);
		setIdsEstruturasGerenciaisExcluir(
				item.getInstanciaConfiguracao().getConfiguracaoCustoIntegradoFiscal().getIdsEstruturasGerenciais());
	}
	

}
