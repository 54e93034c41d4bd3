package com.belrifen.antara.industrial.custo.report;

import java.io.Serializable;

/**
 * One cell of a cross-tab report. nmColuna and nmLinha pick the column and the row, and the other
 * fields are the values shown in that cell.
 */
public class AnaliseCompraProdutoQuimicoFaturamentoCross implements Serializable {	
	
	private Double quantidade;
	
	private String nmColuna;
	 
	private String nmLinha;
	 
	private Double valor;
	 
	private Double percent;
	 
	private String cdUnidadeMedida;

	/**
	 * @return the quantidade
	 */
	public Double getQuantidade() {
		return quantidade;
	}

	/**
	 * @param quantidade the quantidade to set
	 */
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	/**
	 * @return the nmColuna
	 */
	public String getNmColuna() {
		return nmColuna;
	}

	/**
	 * @param nmColuna the nmColuna to set
	 */
	public void setNmColuna(String nmColuna) {
		this.nmColuna = nmColuna;
	}

	/**
	 * @return the nmLinha
	 */
	public String getNmLinha() {
		return nmLinha;
	}

	/**
	 * @param nmLinha the nmLinha to set
	 */
	public void setNmLinha(String nmLinha) {
		this.nmLinha = nmLinha;
	}

	/**
	 * @return the valor
	 */
	public Double getValor() {
		return valor;
	}

	/**
	 * @param valor the valor to set
	 */
	public void setValor(Double valor) {
		this.valor = valor;
	}

	/**
	 * @return the percent
	 */
	public Double getPercent() {
		return percent;
	}

	/**
	 * @param percent the percent to set
	 */
	public void setPercent(Double percent) {
		this.percent = percent;
	}

	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * @param cdUnidadeMedida the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}	
	

}
