/*
 * Extends ProdutividadeMaquinaItf with four getters and no setters, so implementers only expose
 * these values.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;

public interface ProdutividadeProducao extends ProdutividadeMaquinaItf {

	public Integer getIdEventoParada();

	public Double getQtPelesInforme();

	public Double getQtFator();

	public OpOperacional getOpOperacional();
	
}
