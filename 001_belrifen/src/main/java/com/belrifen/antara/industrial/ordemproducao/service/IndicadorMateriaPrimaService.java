/*
 * Declares building an IndicadorMateriaPrima from an OrdemProducao, either alone or with an
 * explicit IndicadorMateriaPrimaDefinition; implementations decide which definition the
 * single-argument form uses.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaDefinition;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

public interface IndicadorMateriaPrimaService {	
	IndicadorMateriaPrima generate(OrdemProducao op);

	IndicadorMateriaPrima generate(OrdemProducao op, IndicadorMateriaPrimaDefinition definition);
}
