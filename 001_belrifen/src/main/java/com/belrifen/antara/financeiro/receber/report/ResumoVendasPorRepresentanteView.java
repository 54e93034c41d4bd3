/*
 * Holds one summary row as a plain mutable bean, with no calculation of its own. Every field
 * starts null and each setter stores its argument unchanged, so percentages, commission values,
 * billed value and quantity reach the report exactly as the filler computed them.
 */
package com.belrifen.antara.financeiro.receber.report;

import java.io.Serializable;

/**
 * Sales summary row per representative and client, with the commission split into its sales-based and service-based parts.
 */
public class ResumoVendasPorRepresentanteView implements Serializable {

	/**
	 * The codes are boxed Integers, so a row can lack either one; code that unboxes them must
	 * handle null.
	 */
	private Integer cdRepresentante;
	private String nmRepresentante;
	private Integer cdCliente;
	private String nmCliente;
	/**
	 * Each percentage and value pair is set separately. Nothing here recomputes the value from the
	 * base and the percentage, or checks that they agree.
	 */
	private Double vlBaseComissao;
	private Double peComissaoBaseVenda;
	private Double vlComissaoBaseVenda;
	private Double peComissaoServico;
	private Double vlComissaoServico;
	private Double vlFaturado;
	/**
	 * The quantity is a Double, so fractional quantities pass through, subject to the same
	 * floating-point rounding as the amounts.
	 */
	private Double quantidade;

	public Integer getCdRepresentante() {
		return cdRepresentante;
	}

	public void setCdRepresentante(Integer cdRepresentante) {
		this.cdRepresentante = cdRepresentante;
	}

	public String getNmRepresentante() {
		return nmRepresentante;
	}

	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public Double getVlBaseComissao() {
		return vlBaseComissao;
	}

	public void setVlBaseComissao(Double vlBaseComissao) {
		this.vlBaseComissao = vlBaseComissao;
	}

	public Double getPeComissaoBaseVenda() {
		return peComissaoBaseVenda;
	}

	public void setPeComissaoBaseVenda(Double peComissaoBaseVenda) {
		this.peComissaoBaseVenda = peComissaoBaseVenda;
	}

	public Double getVlComissaoBaseVenda() {
		return vlComissaoBaseVenda;
	}

	public void setVlComissaoBaseVenda(Double vlComissaoBaseVenda) {
		this.vlComissaoBaseVenda = vlComissaoBaseVenda;
	}

	public Double getPeComissaoServico() {
		return peComissaoServico;
	}

	public void setPeComissaoServico(Double peComissaoServico) {
		this.peComissaoServico = peComissaoServico;
	}

	public Double getVlComissaoServico() {
		return vlComissaoServico;
	}

	public void setVlComissaoServico(Double vlComissaoServico) {
		this.vlComissaoServico = vlComissaoServico;
	}

	public Double getVlFaturado() {
		return vlFaturado;
	}

	public void setVlFaturado(Double vlFaturado) {
		this.vlFaturado = vlFaturado;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
}
