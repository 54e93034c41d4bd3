/*
 * Productivity record contract: machine, operation and order ids, informe date, repetitions,
 * worker count, time bank flag and expected time setter.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import org.joda.time.LocalDateTime;

public interface ProdutividadeMaquinaItf {

	Integer getNrVezes();

	LocalDateTime getDtInforme();

	void setExisteBancoTempo(Boolean existeBancoTempo);

	Boolean getExisteBancoTempo();

	Long getQtOperariosLongValue();

	void setTempoPrevisto(Double tempoNecessario);

	Integer getIdMaquina();

	Integer getIdOperacao();

	Integer getIdOrdemProducao();
	
}
