/*
 * Decides whether a posting's accounting-date check applies: it does unless the cost parameter
 * names a fiscal-cost source system whose code equals the posting's source system code.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class OrigemPreLancamentoCustoFiscalValidador {
	
	public boolean deveValidarDataParametroContabil(ParametroCusto parametroCusto, OrigemSistema origemSistemaLancamento){
		OrigemSistema origemSistemaCustoFiscal = parametroCusto.getOrigemSistemaCustoFiscal();
		
		if (origemSistemaCustoFiscal == null){
			return true;
		}
		// With no fiscal-cost source the answer is true; with codes 5 and 5 it is false; with 5
		// and 7 it is true. equals is called on the fiscal-cost code, so that code must be set.
		if (!origemSistemaCustoFiscal.getCdOrigemSistema().equals(origemSistemaLancamento.getCdOrigemSistema())){
			return true;
		}
		return false;
	}
}
