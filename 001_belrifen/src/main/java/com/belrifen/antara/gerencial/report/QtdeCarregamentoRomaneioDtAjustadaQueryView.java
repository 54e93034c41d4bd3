/*
 * Simple holder pairing an adjusted date with a quantity and a unit-of-measure id; it has only
 * getters and setters and holds no logic.
 */
package com.belrifen.antara.gerencial.report;

import org.joda.time.LocalDate;

public class QtdeCarregamentoRomaneioDtAjustadaQueryView {

	private LocalDate dtAjustada;
	
	private Double quantidade;

	private Integer idUnidadeMedida;

	public LocalDate getDtAjustada() {
		return dtAjustada;
	}

	public void setDtAjustada(LocalDate dtAjustada) {
		this.dtAjustada = dtAjustada;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	
	
	
}
