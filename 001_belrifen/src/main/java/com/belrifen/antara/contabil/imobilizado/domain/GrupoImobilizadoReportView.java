/*
 * Carries one group's depreciation total for a report, split across the current month, earlier
 * months and later months. All three amounts start at zero, so a caller can add to them without
 * null checks.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import java.io.Serializable;

/**
 * distribuicao dos valores da depreciacao nos grupos durante a execucao do
 * report
 * 
 */
public class GrupoImobilizadoReportView implements Serializable {

	private Integer idGrupoImobilizado;
	private String nmGrupoImobilizado;

	/**
	 * ex no mes 3 : 5000,00
	 */
	private Double vlMesAtual = 0D;

	/**
	 * ex. nos meses 1 e 2: 10000,00
	 */
	private Double vlMesesAnteriores = 0D;

	/**
	 * ex. nos meses 4,5 e 6: 3400,00
	 */
	private Double vlMesesPosteriores = 0D;

	public Integer getIdGrupoImobilizado() {
		return idGrupoImobilizado;
	}

	public void setIdGrupoImobilizado(Integer idGrupoImobilizado) {
		this.idGrupoImobilizado = idGrupoImobilizado;
	}

	public String getNmGrupoImobilizado() {
		return nmGrupoImobilizado;
	}

	public void setNmGrupoImobilizado(String nmGrupoImobilizado) {
		this.nmGrupoImobilizado = nmGrupoImobilizado;
	}

	public Double getVlMesAtual() {
		return vlMesAtual;
	}

	/**
	 * Accepts null, which replaces the zero default. The same holds for the other two amount
	 * setters.
	 */
	public void setVlMesAtual(Double vlMesAtual) {
		this.vlMesAtual = vlMesAtual;
	}

	public Double getVlMesesAnteriores() {
		return vlMesesAnteriores;
	}

	public void setVlMesesAnteriores(Double vlMesesAnteriores) {
		this.vlMesesAnteriores = vlMesesAnteriores;
	}

	public Double getVlMesesPosteriores() {
		return vlMesesPosteriores;
	}

	public void setVlMesesPosteriores(Double vlMesesPosteriores) {
		this.vlMesesPosteriores = vlMesesPosteriores;
	}
}
