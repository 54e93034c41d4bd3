/*
 * Serializable carrier that pairs a product code with a price under an economic index id. All
 * three fields start null and are only set and read through plain accessors.
 */
package com.belrifen.antara.industrial.custo.report.domain;

import java.io.Serializable;

public class EstoqueMateriaPrimaValorizadoDTO implements Serializable{
	private Integer idIndiceEconomico;
	private String cdProduto;
	private Double vlPreco;
	
	
	
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public Double getVlPreco() {
		return vlPreco;
	}
	public void setVlPreco(Double vlPreco) {
		this.vlPreco = vlPreco;
	}
	

}
