/*
 * Marks a pre-posting origin as effective ("S") or not ("N") according to the three validator
 * checks.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoEfetivadorService {
	@Resource
	protected OrigemPreLancamentoEfetivadorValidator efetivadorValidator;
	
	
	public void updateDmEfetivado(OrigemPreLancamento origemPreLancamento) {
		// The checks run in order and stop at the first failure: balance, then the required
		// management entries, then their totals.
		if(origemPreLancamentoEstaCorreta(origemPreLancamento)) {
			origemPreLancamento.setDmLancamentoEfetivado("S");
		} else {
			origemPreLancamento.setDmLancamentoEfetivado("N");
		}
	}

	private boolean origemPreLancamentoEstaCorreta(OrigemPreLancamento origemPreLancamento) {
		if(!efetivadorValidator.creditosEDebitosCoferem(origemPreLancamento)) {
			return false;
		}
		
		if(!efetivadorValidator.lancamentosComLancamentoGerencialQuandoNecessario(origemPreLancamento)) {
			return false;
		}
		
		if(!efetivadorValidator.valoresLancamentoGerenciasConferem(origemPreLancamento)) {
			return false;
		}

		return true;
	}
	
	
}
