/*
 * Declares a single operation that builds an IndicadorMateriaPrima for a given OrdemProducao; the
 * interface holds no logic of its own.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

public interface IndicadorMateriaPrimaGenerator {	
	IndicadorMateriaPrima generate(OrdemProducao op);
}
