/*
 * Serializable holder of two Double quantities and an Integer id, with plain getters and setters.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class SaldoOrdemProducaoDTO implements Serializable{
   
	/**
	 * Unlike the quantities in the other report beans here, these have no 0d default and stay null
	 * until set.
	 */
	private Double qtEstoque;
	private Double qtEstoqueGer;
	private Integer idOrdemProducao;
	public Double getQtEstoque() {
		return qtEstoque;
	}
	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}
	public Double getQtEstoqueGer() {
		return qtEstoqueGer;
	}
	public void setQtEstoqueGer(Double qtEstoqueGer) {
		this.qtEstoqueGer = qtEstoqueGer;
	}
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}
	
	
}
