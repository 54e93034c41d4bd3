/*
 * Carries one additional calculation entry: a tax amount, an operation nature code and name, an
 * information code and a complementary description. Its accessors are plain and fire no events.
 * getDescricaoComplementarFormatted joins the nature code with the complementary description and
 * falls back to the nature name when that description is missing.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class InformacaoAdicionalApuracaoDTO implements Serializable {
	
	private Double valorImposto;
	private Integer cdNaturezaOperacao;
	private String nmNaturezaOperacao;
	private String codigoInformacaoAdicionalApuracao;
	private String descricaoComplementarAjuste;
	
	public Double getValorImposto() {
		return valorImposto;
	}
	public void setValorImposto(Double valorImposto) {
		this.valorImposto = valorImposto;
	}
	public String getCodigoInformacaoAdicionalApuracao() {
		return codigoInformacaoAdicionalApuracao;
	}
	public void setCodigoInformacaoAdicionalApuracao(
			String codigoInformacaoAdicionalApuracao) {
		this.codigoInformacaoAdicionalApuracao = codigoInformacaoAdicionalApuracao;
	}
	public String getDescricaoComplementarAjuste() {
		return descricaoComplementarAjuste;
	}
	public void setDescricaoComplementarAjuste(String descricaoComplementarAjuste) {
		this.descricaoComplementarAjuste = descricaoComplementarAjuste;
	}
	public Integer getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}
	public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
		this.cdNaturezaOperacao = cdNaturezaOperacao;
	}
	public String getNmNaturezaOperacao() {
		return nmNaturezaOperacao;
	}
	public void setNmNaturezaOperacao(String nmNaturezaOperacao) {
		this.nmNaturezaOperacao = nmNaturezaOperacao;
	}
	/**
	 * Returns an empty string when cdNaturezaOperacao is null. Otherwise code 12 with an empty
	 * description and name Outros gives "12 - Outros", and a null fallback name prints as "12 -
	 * null".
	 */
	public String getDescricaoComplementarFormatted() {
		String descricao = this.getDescricao();
		return this.cdNaturezaOperacao == null ? "" : this.cdNaturezaOperacao + " - " + descricao; 
	}
	private String getDescricao() {
		// isNotEmpty treats null and "" as missing but keeps blank text such as a single space.
		if(StringUtils.isNotEmpty(this.descricaoComplementarAjuste))
			return this.descricaoComplementarAjuste;
		
		return this.nmNaturezaOperacao;
	}
	
}
