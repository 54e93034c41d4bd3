/*
 * Carries one set of Sintegra equipment values as a plain bean. Each field has a matching getter
 * and setter that read or replace it without checks or conversion, and no method depends on
 * another.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.util.Date;

public class EquipamentoSintegra {
	/**
	 * This field name starts with a capital letter, but the getter and setter still expose it as
	 * the mestreAnalitico property, so rename all three together.
	 */
	private String MestreAnalitico;

	/**
	 * The setter keeps the Date object it is given, so changing that object later also changes
	 * this field.
	 */
	private Date dtEmissao;
	
	/**
	 * The numbers use Integer rather than int, so each one can be null when no value has been set.
	 */
	private Integer nrSerie;
	
	private Integer sqEquipamento;
	
	private Integer nrModelFiscal;
	
	private Integer nrContadorInical;
	
	private Integer nrContadorFinal;
	
	private Integer nrReducaoZ;
	
	private Integer nrReinicioOperacao;
	
	/**
	 * The amounts and the rate are Double, so they follow binary floating-point rounding and can
	 * also be null.
	 */
	private Double vlVendaBruta;
	
	private Double vlTotal;
	
	private Double aliquotaIcms;
	

	public String getMestreAnalitico() {
		return MestreAnalitico;
	}

	public void setMestreAnalitico(String mestreAnalitico) {
		MestreAnalitico = mestreAnalitico;
	}

	public Date getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(Date dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public Integer getNrSerie() {
		return nrSerie;
	}

	public void setNrSerie(Integer nrSerie) {
		this.nrSerie = nrSerie;
	}

	public Integer getSqEquipamento() {
		return sqEquipamento;
	}

	public void setSqEquipamento(Integer sqEquipamento) {
		this.sqEquipamento = sqEquipamento;
	}

	public Integer getNrModelFiscal() {
		return nrModelFiscal;
	}

	public void setNrModelFiscal(Integer nrModelFiscal) {
		this.nrModelFiscal = nrModelFiscal;
	}

	public Integer getNrContadorInical() {
		return nrContadorInical;
	}

	public void setNrContadorInical(Integer nrContadorInical) {
		this.nrContadorInical = nrContadorInical;
	}

	public Integer getNrContadorFinal() {
		return nrContadorFinal;
	}

	public void setNrContadorFinal(Integer nrContadorFinal) {
		this.nrContadorFinal = nrContadorFinal;
	}

	public Integer getNrReducaoZ() {
		return nrReducaoZ;
	}

	public void setNrReducaoZ(Integer nrReducaoZ) {
		this.nrReducaoZ = nrReducaoZ;
	}

	public Integer getNrReinicioOperacao() {
		return nrReinicioOperacao;
	}

	public void setNrReinicioOperacao(Integer nrReinicioOperacao) {
		this.nrReinicioOperacao = nrReinicioOperacao;
	}

	public Double getVlVendaBruta() {
		return vlVendaBruta;
	}

	public void setVlVendaBruta(Double vlVendaBruta) {
		this.vlVendaBruta = vlVendaBruta;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public void setAliquotaIcms(Double aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}

	public Double getAliquotaIcms() {
		return aliquotaIcms;
	}
	

}
