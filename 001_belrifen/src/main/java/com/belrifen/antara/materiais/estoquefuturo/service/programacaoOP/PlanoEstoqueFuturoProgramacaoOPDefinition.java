/*
 * Definition for production orders that takes the company straight from the order. Plan generation
 * also requires the company's future stock parameters to allow the order's type.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.programacaoOP;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoDefinition;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class PlanoEstoqueFuturoProgramacaoOPDefinition extends PlanoEstoqueFuturoDefinition<OrdemProducao> {

	@Override
	protected Empresa extractEmpresa(OrdemProducao ordemProducao) {
		return ordemProducao.getEmpresa();
	}
	
	@Override
	public boolean deveGerarPlanoEstoqueFuturo(OrdemProducao ordemProducao) {
		ParametroEstoqueFuturo parametroEstoqueFuturo = parametroEstoqueFuturoService.getParametroEstoqueFuturo(ordemProducao.getEmpresa());
		// Both conditions must hold: the general check from the superclass and the parameter flag
		// for this production order type. The parameters are fetched even when the first check
		// fails.
		return super.deveGerarPlanoEstoqueFuturo(ordemProducao) && parametroEstoqueFuturo.isTipoOpProjetaSaidaEstoqueFuturo(ordemProducao.getTipoOrdemProducao());
	}

}
