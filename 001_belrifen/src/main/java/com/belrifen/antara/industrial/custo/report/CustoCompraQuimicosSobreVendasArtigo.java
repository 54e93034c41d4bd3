/*
 * Holds one article's figures for one month: purchase note value, piece quantity, cost per piece,
 * billing and its percentage, article value, a month/year label and a unit code. The numeric value
 * fields start at zero, so an unset one reads 0 rather than null. The month, year and text fields
 * start null.
 */
package com.belrifen.antara.industrial.custo.report;

import java.io.Serializable;

public class CustoCompraQuimicosSobreVendasArtigo implements Serializable{
	private Integer mes;
	private Integer ano;
	/**
	 * Zero defaults let callers add to these values without first checking for null.
	 */
	private Double vlNota = 0d;
	private Double qtPecas = 0d;
	private Double vlCustoPC = 0d;
	private Double vlFaturamento = 0d;
	private Double peFaturamento = 0d;
	private String nmArtigo;
	private Double vlArtigo = 0d;
	/**
	 * No setter derives this label from mes and ano, so it must be set separately and kept
	 * consistent with them.
	 */
	private String mesAno;
	private String cdUnidadeMedida;
	

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public Integer getMes() {
		return mes;
	}
	public Integer getAno() {
		return ano;
	}
	public Double getVlNota() {
		return vlNota;
	}
	public Double getVlCustoPC() {
		return vlCustoPC;
	}
	public Double getVlFaturamento() {
		return vlFaturamento;
	}
	public Double getPeFaturamento() {
		return peFaturamento;
	}
	public String getNmArtigo() {
		return nmArtigo;
	}
	public Double getVlArtigo() {
		return vlArtigo;
	}
	public void setMes(Integer mes) {
		this.mes = mes;
	}
	public String getMesAno() {
		return mesAno;
	}
	public void setMesAno(String mesAno) {
		this.mesAno = mesAno;
	}
	public void setAno(Integer ano) {
		this.ano = ano;
	}
	public void setVlNota(Double vlNota) {
		this.vlNota = vlNota;
	}
	public void setVlCustoPC(Double vlCustoPC) {
		this.vlCustoPC = vlCustoPC;
	}
	public void setVlFaturamento(Double vlFaturamento) {
		this.vlFaturamento = vlFaturamento;
	}
	public void setPeFaturamento(Double peFaturamento) {
		this.peFaturamento = peFaturamento;
	}
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}
	public void setVlArtigo(Double vlArtigo) {
		this.vlArtigo = vlArtigo;
	}
	public Double getQtPecas() {
		return qtPecas;
	}
	public void setQtPecas(Double qtPecas) {
		this.qtPecas = qtPecas;
	}
	

}
