/*
 * Read-only report view over one QuebraPesoDefeito that turns a missing wrapped object into null
 * code and name, a 0.0 quantity and an empty observation text.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.io.Serializable;

public class QuebraPesoDefeitoReportView implements Serializable { 

	private QuebraPesoDefeito quebraPesoDefeito;

	public QuebraPesoDefeitoReportView() {

	}

	public QuebraPesoDefeito getQuebraPesoDefeito() {
		return quebraPesoDefeito;
	}

	public void setQuebraPesoDefeito(QuebraPesoDefeito quebraPesoDefeito) {
		this.quebraPesoDefeito = quebraPesoDefeito;
	}

	public DetalheCaracteristica getDefeito() {
		return quebraPesoDefeito != null ? quebraPesoDefeito
				.getDefeito() : null;
	}

	/**
	 * Null when either the wrapped object or its defeito is absent.
	 */
	public String getCdDefeito() {
		return getDefeito() != null ? getDefeito().getCdDetalheCaracteristica() : null;
	}

	public String getNmDefeito() {
		return  getDefeito() != null ?  getDefeito().getNmDetalheCaracteristica() : null;
	} 
		
	/**
	 * Only a missing QuebraPesoDefeito yields 0.0; when one is set, its qtDefeitos must be
	 * non-null because it is unboxed here.
	 */
	public Double getQtDefeitos() {
		return quebraPesoDefeito == null ? 0.0 : quebraPesoDefeito.getQtDefeitos().doubleValue();
	}

	public String getTxObservacao() {
		return quebraPesoDefeito == null ? "" : quebraPesoDefeito.getTxObservacao() == null ? ""
				: quebraPesoDefeito.getTxObservacao();
	}
}
