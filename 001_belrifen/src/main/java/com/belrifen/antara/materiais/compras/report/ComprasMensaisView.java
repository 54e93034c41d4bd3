/*
 * Serializable row for a monthly purchase report. It holds a product code and name, a year and
 * month, a quantity and its unit, and a list of further rows of the same type, and it derives
 * display strings for the period and the product.
 */
package com.belrifen.antara.materiais.compras.report;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.format.DateTimeFormat;

public class ComprasMensaisView implements Serializable {

	private String cdProduto;
	private String nmProduto;
	private Integer ano;
	private Integer mes;
	private Double qtCompra;
	private String cdUnidadeMedida;
	/**
	 * Rows of the same type, so one instance can carry others; this class only stores and returns
	 * the list.
	 */
	private List<ComprasMensaisView> compras;

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getAnoMes() {
		// Pads one-digit months with a leading zero, so mes 3 gives a month part of "03" and mes
		// 12 stays "12"; a null mes throws.
		return getAno() + "/ " + (getMes().toString().length() == 1 ? "0" + getMes() : getMes());
	}

	public String getMesAno() {
		Calendar c = Calendar.getInstance();
		// Calendar months count from zero, hence mes - 1; the day is fixed to 1, and the Joda
		// pattern prints the default locale's short month name.
		c.set(getAno(), getMes() - 1, 1);
		return DateTimeFormat.forPattern("MMM-yyyy").print(c.getTimeInMillis());
	}

	public Double getQtCompra() {
		return qtCompra;
	}

	public void setQtCompra(Double qtCompra) {
		this.qtCompra = qtCompra;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public void setAno(Integer ano) {
		this.ano = ano;
	}

	public Integer getAno() {
		return ano;
	}

	public void setMes(Integer mes) {
		this.mes = mes;
	}

	public Integer getMes() {
		return mes;
	}

	public void setCompras(List<ComprasMensaisView> compras) {
		this.compras = compras;
	}

	public List<ComprasMensaisView> getCompras() {
		return compras;
	}

	public String getProduto() {
		// Right-aligns the code in 13 characters so names line up; longer codes are not cut.
		return StringUtils.leftPad(getCdProduto(), 13, " ") + " - " + getNmProduto();
	}

}
