/*
 * A plain mutable bean pairing one city code with its accounting value; DFCFilter writes one
 * export line per instance.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

/**
 * Funciona como objeto de visualizacao do Quadro 22
 */
public class DFCQ22Viewer { 
    private String cdCidade;
	private Double vlContabil;
	
	public void setCdCidade(String cdCidade) {
		this.cdCidade = cdCidade;
	}

	public String getCdCidade() {
		return cdCidade;
	}

	public void setVlContabil(Double vlContabil) {
		this.vlContabil = vlContabil;
	}

	public Double getVlContabil() {
		return vlContabil;
	}	   	
}
