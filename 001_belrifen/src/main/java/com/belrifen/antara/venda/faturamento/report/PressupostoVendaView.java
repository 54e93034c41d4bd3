/*
 * Holds one row of real sales per animal base and company group as plain fields, with codes and
 * names kept side by side and no logic or events.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.io.Serializable;

/**
 * Actual sales (invoiced or ordered) of a period by animal base and company group, to set against
 * the sales budget.
 */
public class PressupostoVendaView implements Serializable {

	private String cdAnimalBase;
	private String nmAnimalBase;
	private Integer idCompanhia;
	private String nmCompanhia;
	/**
	 * The value and quantity totals are Double wrappers with no default. A row whose totals were
	 * never set holds null rather than zero, so callers must handle null before summing.
	 */
	private Double vlRealMes;
	private Double qtRealMes;

	public String getCdAnimalBase() {
		return cdAnimalBase;
	}

	public void setCdAnimalBase(String cdAnimalBase) {
		this.cdAnimalBase = cdAnimalBase;
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public Integer getIdCompanhia() {
		return idCompanhia;
	}

	public void setIdCompanhia(Integer idCompanhia) {
		this.idCompanhia = idCompanhia;
	}

	public String getNmCompanhia() {
		return nmCompanhia;
	}

	public void setNmCompanhia(String nmCompanhia) {
		this.nmCompanhia = nmCompanhia;
	}

	public Double getVlRealMes() {
		return vlRealMes;
	}

	public void setVlRealMes(Double vlRealMes) {
		this.vlRealMes = vlRealMes;
	}

	public Double getQtRealMes() {
		return qtRealMes;
	}

	public void setQtRealMes(Double qtRealMes) {
		this.qtRealMes = qtRealMes;
	}
}
