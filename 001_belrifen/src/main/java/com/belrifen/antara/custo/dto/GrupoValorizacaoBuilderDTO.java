/*
 * Mutable holder of eight nullable fields with plain getters and setters and no logic linking
 * them. qtEstoqueFinal, valorEstoqueFinal and custoMedioEstoqueFinal are not derived from
 * qtEstoque, qtTotalSaidaVenda or vlLancamento, so whoever fills the object must keep them
 * consistent. Every field starts null until its setter runs.
 */
package com.belrifen.antara.custo.dto;

public class GrupoValorizacaoBuilderDTO {
	private Double qtPrincipal;
	private Integer idUnidadeMedida;
	private Double qtTotalSaidaVenda;
	private Double qtEstoque;
	/**
	 * Typed as Number rather than Double, so any numeric subclass can be stored, and readers must
	 * convert it themselves, for example with doubleValue().
	 */
	private Number vlLancamento;
	
	private Double qtEstoqueFinal;
	private Double valorEstoqueFinal;
	private Double custoMedioEstoqueFinal;
	
	
	public Double getQtEstoqueFinal() {
		return qtEstoqueFinal;
	}
	public void setQtEstoqueFinal(Double qtEstoqueFinal) {
		this.qtEstoqueFinal = qtEstoqueFinal;
	}
	public Double getValorEstoqueFinal() {
		return valorEstoqueFinal;
	}
	public void setValorEstoqueFinal(Double valorEstoqueFinal) {
		this.valorEstoqueFinal = valorEstoqueFinal;
	}
	public Double getCustoMedioEstoqueFinal() {
		return custoMedioEstoqueFinal;
	}
	public void setCustoMedioEstoqueFinal(Double custoMedioEstoqueFinal) {
		this.custoMedioEstoqueFinal = custoMedioEstoqueFinal;
	}
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	public Number getVlLancamento() {
		return vlLancamento;
	}
	public void setVlLancamento(Number vlLancamento) {
		this.vlLancamento = vlLancamento;
	}
	public Double getQtTotalSaidaVenda() {
		return qtTotalSaidaVenda;
	}
	public void setQtTotalSaidaVenda(Double qtTotalSaidaVenda) {
		this.qtTotalSaidaVenda = qtTotalSaidaVenda;
	}
	public Double getQtEstoque() {
		return qtEstoque;
	}
	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}
}
