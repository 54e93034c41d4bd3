/*
 * Flat read model of a formula line: addition number, sequence, quantity and product code and
 * name, with a combined product label for display.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class FormulaCorItemView implements Serializable {

	private Integer nrAdicao;
	private Integer sequencia;
	private Double peMaterial;
	private String cdProduto;
	private String nmProduto;

	public Double getPeMaterial() {
		return peMaterial;
	}
	
	public String getProduto() {
		// Builds "code - name", so cdProduto "105" and nmProduto "Blue" give "105 - Blue"; a null
		// or empty code yields the empty string, whatever the name holds.
		if(StringUtils.isNotEmpty(this.getCdProduto())) {
			return this.getCdProduto() + " - " + this.getNmProduto();
		}
		
		return "";
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public Integer getNrAdicao() {
		return nrAdicao;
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

	public void setNrAdicao(Integer nrAdicao) {
		this.nrAdicao = nrAdicao;
	}

	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}

	public void setPeMaterial(Double peMaterial) {
		this.peMaterial = peMaterial;
	}
	
}
