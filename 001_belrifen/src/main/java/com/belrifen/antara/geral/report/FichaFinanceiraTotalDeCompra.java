/*
 * Report row holding one person's overall purchase total, exposing cdPessoa through
 * FichaFinanceiraReport; both fields stay null until set.
 */
package com.belrifen.antara.geral.report;

import java.io.Serializable;

public class FichaFinanceiraTotalDeCompra implements Serializable, FichaFinanceiraReport {
	
	private Integer cdPessoa;
	
	private Double vlTotalGeralCompra;
	

	/**
	 * @return the cdPessoa
	 */
	@Override
	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public Double getVlTotalGeralCompra() {
		return vlTotalGeralCompra;
	}

	public void setVlTotalGeralCompra(Double vlTotalGeralCompra) {
		this.vlTotalGeralCompra = vlTotalGeralCompra;
	}

	public void setCdPessoa(Integer cdPessoa) {
		
		this.cdPessoa = cdPessoa;
		
	}

}
