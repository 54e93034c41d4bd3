/*
 * Flat row for a depreciation summary report that carries company, asset group, asset and asset
 * item identifiers and names alongside money totals. Unlike the search beans next to it, it fires
 * no change events, and its setters only store values. Three derived getters build display values:
 * getValorSaldo nets the totals, and the two formatted getters join id, name and patrimony number
 * into one label.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class ResumoDepreciacaoReportView implements java.io.Serializable{

	private Integer cdEmpresa;
	
	private String nmRazaoSocial;
	
	private Integer idGrupoImobilizado;
	
	private String nmGrupoImobilizado;
	
	private Integer idItemImobilizado;
	
	private String nrPatrimonioItemImobilizado;

	private String nmItemImobilizado;
	
	private Integer idImobilizado;
	
	private String nrPatrimonioImobilizado;
	
	private String nmImobilizado;
	
	private LocalDate dtAquisicaoImobilizado;
	
	private LocalDate dtAquisicaoItemImobilizado;
	
	private LocalDate dtMovimento;
	
	/**
	 * The money fields start at 0.00 rather than null, so getValorSaldo can subtract them on a row
	 * where only some totals were set.
	 */
	private Double valorAquisicao = 0.00;
	
	private Double valorDepreciacao = 0.00;
	
	private Double valorBaixa = 0.00;
	
	/**
	 * Opening balance of the item, stored and returned as given, with the same 0.00 default as the
	 * other totals.
	 */
	private Double saldoInicialItemImobilizado = 0.00;
	

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}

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

	public Integer getIdItemImobilizado() {
		return idItemImobilizado;
	}

	public void setIdItemImobilizado(Integer idItemImobilizado) {
		this.idItemImobilizado = idItemImobilizado;
	}

	public String getNrPatrimonioItemImobilizado() {
		return nrPatrimonioItemImobilizado;
	}

	public void setNrPatrimonioItemImobilizado(String nrPatrimonioItemImobilizado) {
		this.nrPatrimonioItemImobilizado = nrPatrimonioItemImobilizado;
	}

	public String getNmItemImobilizado() {
		return nmItemImobilizado;
	}

	public void setNmItemImobilizado(String nmItemImobilizado) {
		this.nmItemImobilizado = nmItemImobilizado;
	}

	public Integer getIdImobilizado() {
		return idImobilizado;
	}

	public void setIdImobilizado(Integer idImobilizado) {
		this.idImobilizado = idImobilizado;
	}

	public String getNrPatrimonioImobilizado() {
		return nrPatrimonioImobilizado;
	}

	public void setNrPatrimonioImobilizado(String nrPatrimonioImobilizado) {
		this.nrPatrimonioImobilizado = nrPatrimonioImobilizado;
	}

	public String getNmImobilizado() {
		return nmImobilizado;
	}

	public void setNmImobilizado(String nmImobilizado) {
		this.nmImobilizado = nmImobilizado;
	}

	public LocalDate getDtAquisicaoImobilizado() {
		return dtAquisicaoImobilizado;
	}

	public void setDtAquisicaoImobilizado(LocalDate dtAquisicaoImobilizado) {
		this.dtAquisicaoImobilizado = dtAquisicaoImobilizado;
	}

	public Double getValorAquisicao() {
		return valorAquisicao;
	}

	public void setValorAquisicao(Double valorAquisicao) {
		this.valorAquisicao = valorAquisicao;
	}

	public Double getValorDepreciacao() {
		return valorDepreciacao;
	}

	public void setValorDepreciacao(Double valorDepreciacao) {
		this.valorDepreciacao = valorDepreciacao;
	}

	public Double getValorBaixa() {
		return valorBaixa;
	}

	public void setValorBaixa(Double valorBaixa) {
		this.valorBaixa = valorBaixa;
	}

	/**
	 * Each Double is unboxed, so passing null to any of the three setters makes this call throw
	 * NullPointerException. For example, acquisition 1000.00, depreciation 250.00 and write-off
	 * 100.00 give 650.00. saldoInicialItemImobilizado plays no part in the result.
	 */
	public Double getValorSaldo() {
		return valorAquisicao - valorDepreciacao - valorBaixa;
	}

	/**
	 * idImobilizado and nmImobilizado must both be non-null, because toString is called on the
	 * first and String.concat throws on a null argument. For example, id 12, name "Torno" and
	 * patrimony "P-7" give "12 - Torno(P-7)". With a null or empty patrimony the result is "12 -
	 * Torno", and no space ever goes before the parenthesis.
	 */
	public String getFormattedNmImobilizado() {
		
		String value = this.idImobilizado.toString().concat(" - ").concat(this.nmImobilizado);
		
		if(StringUtils.isNotEmpty(this.nrPatrimonioImobilizado)){
			
			value = value.concat("(").concat(this.nrPatrimonioImobilizado).concat(")");
		}
		
		return value;
	}

	/**
	 * Follows the same rules as getFormattedNmImobilizado but uses the item fields.
	 * idItemImobilizado and nmItemImobilizado must be non-null, and the parenthesized
	 * nrPatrimonioItemImobilizado is added only when it is non-empty.
	 */
	public String getFormattedNmItemImobilizado() {
		String value = this.idItemImobilizado.toString().concat(" - ").concat(this.nmItemImobilizado);
		
		if(StringUtils.isNotEmpty(this.nrPatrimonioItemImobilizado)){

			value = value.concat("(").concat(this.nrPatrimonioItemImobilizado).concat(")");
		}
		
		return value;

	}

	public LocalDate getDtAquisicaoItemImobilizado() {
		return dtAquisicaoItemImobilizado;
	}

	public void setDtAquisicaoItemImobilizado(LocalDate dtAquisicaoItemImobilizado) {
		this.dtAquisicaoItemImobilizado = dtAquisicaoItemImobilizado;
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	public Double getSaldoInicialItemImobilizado() {
		return saldoInicialItemImobilizado;
	}

	public void setSaldoInicialItemImobilizado(Double saldoInicialItemImobilizado) {
		this.saldoInicialItemImobilizado = saldoInicialItemImobilizado;
	}
	
	
}
