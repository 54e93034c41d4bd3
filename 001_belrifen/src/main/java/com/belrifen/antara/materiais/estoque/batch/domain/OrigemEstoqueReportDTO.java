/*
 * Report record naming where stock came from: an id, a display text and a BatchType. It has no
 * setters, so instances come only from the two from factories. Each factory copies its source's id
 * and formatted text and sets the type to match that source. Both dereference their argument
 * directly, so passing null throws a NullPointerException.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.io.Serializable;

public class OrigemEstoqueReportDTO implements Serializable{

	private Integer idOrigemEstoque;
	private String txOrigemEstoque;
	/**
	 * Tells a reader which of the two factories built the record: LOTE_EXPEDIENTE or
	 * ORDEM_PRODUCAO.
	 */
	private BatchType batchType;

	public Integer getIdOrigemEstoque() {
		return idOrigemEstoque;
	}

	public String getTxOrigemEstoque() {
		return txOrigemEstoque;
	}

	public BatchType getBatchType() {
		return batchType;
	}
	
	/*
	 * FACTORY METHODS
	 */

	public static OrigemEstoqueReportDTO from(LoteExpediente loteExpediente) {
		
		OrigemEstoqueReportDTO dto = new OrigemEstoqueReportDTO();
		dto.idOrigemEstoque = loteExpediente.getIdLoteExpediente();
		dto.txOrigemEstoque = loteExpediente.toFormatedString();
		dto.batchType = BatchType.LOTE_EXPEDIENTE;
		
		return dto;
		
	}
	
	public static OrigemEstoqueReportDTO from(OrdemProducao ordemProducao) {
		
		OrigemEstoqueReportDTO dto = new OrigemEstoqueReportDTO();
		dto.idOrigemEstoque = ordemProducao.getIdOrdemProducao();
		dto.txOrigemEstoque = ordemProducao.toFormatedString();
		dto.batchType = BatchType.ORDEM_PRODUCAO;
		
		return dto;
		
	}
	
}
