/*
 * Serializable holder for one detail line: an id, a code and a name that identify a
 * characteristic, plus two Double totals, peles and pes. It has no logic, so callers set and read
 * the values directly through the accessors.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import java.io.Serializable;

public class ResumoCompraExpedienteDetalheDTO implements Serializable {

	private Integer idDetalheCaracteristica;
	private String cdDetalheCaracteristica;
	private String nmDetalheCaracteristica;
	/**
	 * peles and pes start at 0.0, so their getters return zero rather than null until a setter
	 * changes them. The id, code and name start null.
	 */
	private Double peles = 0.0;
	private Double pes = 0.0;

	public Double getPeles() {
		return peles;
	}

	public void setPeles(Double peles) {
		this.peles = peles;
	}

	public Double getPes() {
		return pes;
	}

	public void setPes(Double pes) {
		this.pes = pes;
	}

	public void setIdDetalheCaracteristica(Integer idDetalheCaracteristica) {
		this.idDetalheCaracteristica = idDetalheCaracteristica;
	}

	public Integer getIdDetalheCaracteristica() {
		return idDetalheCaracteristica;
	}

	public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
		this.cdDetalheCaracteristica = cdDetalheCaracteristica;
	}

	public String getCdDetalheCaracteristica() {
		return cdDetalheCaracteristica;
	}

	public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
		this.nmDetalheCaracteristica = nmDetalheCaracteristica;
	}

	public String getNmDetalheCaracteristica() {
		return nmDetalheCaracteristica;
	}

}
