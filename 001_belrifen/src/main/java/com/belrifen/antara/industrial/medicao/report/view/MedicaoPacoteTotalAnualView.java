/*
 * Pairs a year's accumulated target and production with their own units of measure, as plain
 * set-and-get values for a yearly total.
 */
package com.belrifen.antara.industrial.medicao.report.view;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

public class MedicaoPacoteTotalAnualView implements Serializable {

	/**
	 * The target and the production each carry their own UnidadeMedida. Nothing here converts
	 * between them or checks that they match.
	 */
	private Double qtMetaAcumulado;
	private UnidadeMedida unmeMeta;
	private Double qtProducaoAno;
	private UnidadeMedida unmeProducao;
	
	public Double getQtMetaAcumulado() {
		return qtMetaAcumulado;
	}
	public void setQtMetaAcumulado(Double qtMetaAcumulado) {
		this.qtMetaAcumulado = qtMetaAcumulado;
	}
	public UnidadeMedida getUnmeMeta() {
		return unmeMeta;
	}
	public void setUnmeMeta(UnidadeMedida unmeMeta) {
		this.unmeMeta = unmeMeta;
	}
	public Double getQtProducaoAno() {
		return qtProducaoAno;
	}
	public void setQtProducaoAno(Double qtProducaoAno) {
		this.qtProducaoAno = qtProducaoAno;
	}
	public UnidadeMedida getUnmeProducao() {
		return unmeProducao;
	}
	public void setUnmeProducao(UnidadeMedida unmeProducao) {
		this.unmeProducao = unmeProducao;
	}
	
}
