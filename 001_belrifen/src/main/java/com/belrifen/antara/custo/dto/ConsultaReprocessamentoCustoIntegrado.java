/*
 * Pairs a query time with the count of movements queued at that time. The no-argument constructor
 * leaves both null, while the two-argument constructor fills both.
 */
package com.belrifen.antara.custo.dto;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * The state of the cost reprocessing queue at one moment: how many movements were waiting.
 */
public class ConsultaReprocessamentoCustoIntegrado implements Serializable {

	private LocalDateTime dtConsulta;
	/**
	 * A Long count, which stays null until set when the object is built with the no-argument
	 * constructor.
	 */
	private Long qtMovimentos;

	public ConsultaReprocessamentoCustoIntegrado() {
	}

	public ConsultaReprocessamentoCustoIntegrado(LocalDateTime dtConsulta, Long qtMovimentos) {
		this.dtConsulta = dtConsulta;
		this.qtMovimentos = qtMovimentos;
	}

	public LocalDateTime getDtConsulta() {
		return dtConsulta;
	}

	public void setDtConsulta(LocalDateTime dtConsulta) {
		this.dtConsulta = dtConsulta;
	}

	public Long getQtMovimentos() {
		return qtMovimentos;
	}

	public void setQtMovimentos(Long qtMovimentos) {
		this.qtMovimentos = qtMovimentos;
	}
}
