/*
 * Carries one report line of a color formula (addition number and name, sequence, product code and
 * name, percentage) and orders these lines for printing.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import java.io.Serializable;

public class FormulaCorItemRepView implements Serializable, Comparable<FormulaCorItemRepView> {

	private Integer adicao;
	private String nmAdicao;
	private Integer sequencia;
	private String cdProduto;
	private String nmProduto;
	private Double percentual;
	
	public Integer getAdicao() {
		return adicao;
	}
	public void setAdicao(Integer adicao) {
		this.adicao = adicao;
	}
	public String getNmAdicao() {
		return nmAdicao;
	}
	public void setNmAdicao(String nmAdicao) {
		this.nmAdicao = nmAdicao;
	}
	public Integer getSequencia() {
		return sequencia;
	}
	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	public Double getPercentual() {
		return percentual;
	}
	public void setPercentual(Double percentual) {
		this.percentual = percentual;
	}
		

	@Override
	public int compareTo(FormulaCorItemRepView o) {
		// Sorts by adicao first and by sequencia only on a tie, so (1,3) comes before (2,1) and
		// (2,1) before (2,2); both fields must be non-null on both sides, because compareTo is
		// called on them directly.
		int result = getAdicao().compareTo(o.getAdicao());
		if (result == 0) {
			result = getSequencia().compareTo(o.getSequencia());
		}
		return result;
	}
	
	

}
