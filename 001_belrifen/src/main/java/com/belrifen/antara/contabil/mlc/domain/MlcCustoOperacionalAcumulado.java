/*
 * Pairs an EstruturaGerencial with three Double quantities (capacidade direto, capacidade indireto
 * and UTC) as plain fields; the setters accept null and fire no change events.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;

public class MlcCustoOperacionalAcumulado {
	private EstruturaGerencial estruturaGerencial;
	/**
	 * These are boxed Doubles, so an unset quantity reads as null rather than 0, and callers must
	 * check it before unboxing.
	 */
	private Double qtCapacidadeDireto;
	private Double qtCapacidadeIndireto;
	private Double qtUtc;

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		this.estruturaGerencial = estruturaGerencial;
	}

	public Double getQtCapacidadeDireto() {
		return qtCapacidadeDireto;
	}

	public void setQtCapacidadeDireto(Double qtCapacidadeDireto) {
		this.qtCapacidadeDireto = qtCapacidadeDireto;
	}

	public Double getQtCapacidadeIndireto() {
		return qtCapacidadeIndireto;
	}

	public void setQtCapacidadeIndireto(Double qtCapacidadeIndireto) {
		this.qtCapacidadeIndireto = qtCapacidadeIndireto;
	}

	public Double getQtUtc() {
		return qtUtc;
	}

	public void setQtUtc(Double qtUtc) {
		this.qtUtc = qtUtc;
	}
}
