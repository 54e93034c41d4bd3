/*
 * Carries one commission row per representative: a code used to match rows, a display name, the
 * percentage, the base and the commission amount. InstrucaoFaturamentoReComissaoSorter fills it
 * and overwrites base and amount as lines merge, then percentage, so values read after
 * recalculaPercentuais are group totals.
 */
package com.belrifen.antara.venda.exportacao.app.desktop;

import java.io.Serializable;

public class InstrucaoFaturamentoReComissoesView implements Serializable{	
	
	/**
	 * A boxed Integer that the sorter compares with equals, so two rows with the same code value
	 * merge even when they are different objects.
	 */
	private Integer cdPessoaRepresentante;
	private String nmRepresentante;
	private Double peComissao;
	private Double vlComissaoMoedaEstrangeira;
	private Double vlBaseComissao;
	
	
		
	public Integer getCdPessoaRepresentante() {
		return cdPessoaRepresentante;
	}
	public void setCdPessoaRepresentante(Integer cdPessoaRepresentante) {
		this.cdPessoaRepresentante = cdPessoaRepresentante;
	}
	public String getNmRepresentante() {
		return nmRepresentante;
	}
	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}
	public Double getPeComissao() {
		return peComissao;
	}
	public void setPeComissao(Double vlComissaoPercentual) {
		this.peComissao = vlComissaoPercentual;
	}
	public Double getVlComissaoMoedaEstrangeira() {
		return vlComissaoMoedaEstrangeira;
	}
	public void setVlComissaoMoedaEstrangeira(Double vlComissao) {
		this.vlComissaoMoedaEstrangeira = vlComissao;
	}
	public Double getVlBaseComissao() {
		return vlBaseComissao;
	}
	public void setVlBaseComissao(Double vlBaseComissao) {
		this.vlBaseComissao = vlBaseComissao;
	}
	
}
