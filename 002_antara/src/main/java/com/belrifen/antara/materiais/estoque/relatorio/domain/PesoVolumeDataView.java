/*
 * Flat, serializable row with no behaviour holding a volume's id and its two weights; each field
 * is a boxed type and stays null until it is set.
 */
package com.belrifen.antara.materiais.estoque.relatorio.domain;

import java.io.Serializable;

/**
 * Gross and net weight recorded for one volume.
 */
public class PesoVolumeDataView implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idVolume;
	private Double pesoBruto;
	private Double pesoLiquido;

	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}

	public Double getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(Double pesoBruto) {
		this.pesoBruto = pesoBruto;
	}

	public Double getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(Double pesoLiquido) {
		this.pesoLiquido = pesoLiquido;
	}
}
