/*
 * Chooses how a valorization group's fiscal stock value is obtained. When the DAO reports a stored
 * value for the group, the injected loader is returned to read it; otherwise a builder is returned
 * to create one. Either way the caller passes the same parameters to getValorEstoqueFiscal.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPeleParameters;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ValorEstoqueFiscalExtractorFactory {

	@Resource
	GrupoValorizaoEstadoPeleValorEstoqueFiscalDAO grupoValorizaoEstadoPeleValorEstoqueFiscalDAO;

	@Resource
	ValorEstoqueFiscalLoader valorEstoqueFiscalLoader;

	ValorEstoqueFiscalBuilder valorEstoqueFiscalBuilder;
	
	public ValorizacaoEstoqueFiscalExtractor create(GrupoValorizacaoEstadoPeleParameters parameters){
		if (grupoValorizaoEstadoPeleValorEstoqueFiscalDAO.existeValorEstoqueFiscal(parameters.getGrupoValorizacaoEstadoPele()))
			return valorEstoqueFiscalLoader;
		else
			return getValorEstoqueFiscalBuilder();
	}

	public ValorEstoqueFiscalBuilder getValorEstoqueFiscalBuilder() {
		// When the field is unset, each call returns a new builder without storing it; the builder
		// keeps no state, so separate instances behave alike.
		if (valorEstoqueFiscalBuilder == null){
			return new ValorEstoqueFiscalBuilder();
		}else{
			return valorEstoqueFiscalBuilder;
		}
	}

}
