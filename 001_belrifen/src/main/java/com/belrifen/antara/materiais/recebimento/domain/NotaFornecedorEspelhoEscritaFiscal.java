/*
 * Holds one row of fiscal figures for a supplier note, keyed by the note id together with a
 * natureza de operação code and an item sequence. It stores contábil value, ICMS and IPI bases,
 * amounts, percentages and three text flags exactly as set, with no calculation, validation or
 * change events.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;

/**
 * Serializable with no custom logic; every field is written as it stands.
 */
public class NotaFornecedorEspelhoEscritaFiscal implements Serializable {
	
	private Integer idNotaFornecedor;
	/**
	 * cdNaturezaOperacao and sqItemNatureza are kept as separate integers, so one note can carry
	 * several rows, one per natureza and item pair.
	 */
	private Integer cdNaturezaOperacao;
	private Integer sqItemNatureza;
	/**
	 * Values are boxed Double and may be null; the class never derives a tax value from its base
	 * and percentage, so keeping them consistent is up to whoever fills the row.
	 */
	private Double vlContabil;
	private Double vlBaseIcms;
	private Double vlIcms;
	private Double vlBaseIpi;
	private Double vlIpi;
	private Double peIcms;
	private Double peIpi;
	/**
	 * The three dm fields are free text; nothing here limits which values they may take.
	 */
	private String dmIcms;
	private String dmIpi;
	private String dmIcmsReduzido;
	
	
	
	public Integer getIdNotaFornecedor() {
		return idNotaFornecedor;
	}
	public void setIdNotaFornecedor(Integer idNotaFornecedor) {
		this.idNotaFornecedor = idNotaFornecedor;
	}
	
	
	public Integer getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}
	
	public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
		this.cdNaturezaOperacao = cdNaturezaOperacao;
	}
	
	public Integer getSqItemNatureza() {
		return sqItemNatureza;
	}
	public void setSqItemNatureza(Integer sqItemNatureza) {
		this.sqItemNatureza = sqItemNatureza;
	}
	public Double getVlContabil() {
		return vlContabil;
	}
	public void setVlContabil(Double vlContabil) {
		this.vlContabil = vlContabil;
	}
	public Double getVlBaseIcms() {
		return vlBaseIcms;
	}
	public void setVlBaseIcms(Double vlBaseIcms) {
		this.vlBaseIcms = vlBaseIcms;
	}
	public Double getVlIcms() {
		return vlIcms;
	}
	public void setVlIcms(Double vlIcms) {
		this.vlIcms = vlIcms;
	}
	public Double getVlBaseIpi() {
		return vlBaseIpi;
	}
	public void setVlBaseIpi(Double vlBaseIpi) {
		this.vlBaseIpi = vlBaseIpi;
	}
	public Double getVlIpi() {
		return vlIpi;
	}
	public void setVlIpi(Double vlIpi) {
		this.vlIpi = vlIpi;
	}
	public Double getPeIcms() {
		return peIcms;
	}
	public void setPeIcms(Double peIcms) {
		this.peIcms = peIcms;
	}
	public Double getPeIpi() {
		return peIpi;
	}
	public void setPeIpi(Double peIpi) {
		this.peIpi = peIpi;
	}
	public String getDmIcms() {
		return dmIcms;
	}
	public void setDmIcms(String dmIcms) {
		this.dmIcms = dmIcms;
	}
	public String getDmIpi() {
		return dmIpi;
	}
	public void setDmIpi(String dmIpi) {
		this.dmIpi = dmIpi;
	}
	public String getDmIcmsReduzido() {
		return dmIcmsReduzido;
	}
	public void setDmIcmsReduzido(String dmIcmsReduzido) {
		this.dmIcmsReduzido = dmIcmsReduzido;
	}
	
	
	
}
