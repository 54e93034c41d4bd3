/*
 * Holds one pressuposto record as a plain JavaBean: year, month, Pais id, quantity, unit value,
 * economic index id, and the unit of measure's id, code and name. Each field is read and written
 * through a matching getter and setter with no logic between them.
 */
package com.belrifen.antara.venda.pedido.report;

import java.io.Serializable;

public class ResumoComandaVendaPressuposto implements Serializable {

	/**
	 * No field has an initial value, so every getter returns null until its setter runs, unlike
	 * ResumoComandaVenda, whose numeric fields start at zero.
	 */
	private Integer prveNrAno;
	private Integer mipvNrMes;
	private Integer paisIdPais;
	/**
	 * Quantity and unit value are stored independently, and no total is derived from them here.
	 */
	private Double mipvQtPressuposto;
	private Double itpvVlUnitario;
	private Integer inecIdIndiceEconomico;
	private Integer unmeIdUnidadeMedida;
	private String unmeCdUnidadeMedida;
	private String unmeNmUnidadeMedida;
	
	public Integer getPrveNrAno() {
		return prveNrAno;
	}
	public void setPrveNrAno(Integer prveNrAno) {
		this.prveNrAno = prveNrAno;
	}
	public Integer getMipvNrMes() {
		return mipvNrMes;
	}
	public void setMipvNrMes(Integer mipvNrMes) {
		this.mipvNrMes = mipvNrMes;
	}
	public Integer getPaisIdPais() {
		return paisIdPais;
	}
	public void setPaisIdPais(Integer paisIdPais) {
		this.paisIdPais = paisIdPais;
	}
	public Double getMipvQtPressuposto() {
		return mipvQtPressuposto;
	}
	public void setMipvQtPressuposto(Double mipvQtPressuposto) {
		this.mipvQtPressuposto = mipvQtPressuposto;
	}
	public Double getItpvVlUnitario() {
		return itpvVlUnitario;
	}
	public void setItpvVlUnitario(Double itpvVlUnitario) {
		this.itpvVlUnitario = itpvVlUnitario;
	}
	
	public Integer getInecIdIndiceEconomico() {
		return inecIdIndiceEconomico;
	}
	public void setInecIdIndiceEconomico(Integer inecIdIndiceEconomico) {
		this.inecIdIndiceEconomico = inecIdIndiceEconomico;
	}
	public Integer getUnmeIdUnidadeMedida() {
		return unmeIdUnidadeMedida;
	}
	public void setUnmeIdUnidadeMedida(Integer unmeIdUnidadeMedida) {
		this.unmeIdUnidadeMedida = unmeIdUnidadeMedida;
	}
	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}
	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
	}
	public String getUnmeNmUnidadeMedida() {
		return unmeNmUnidadeMedida;
	}
	public void setUnmeNmUnidadeMedida(String unmeNmUnidadeMedida) {
		this.unmeNmUnidadeMedida = unmeNmUnidadeMedida;
	}
	
}
