/*
 * Row carrying the weighing cost value for one article, thickness and color; equality comes only
 * from the base ids.
 */
package com.belrifen.antara.custo.report.domain;

public class ComparativoCustoPesagemEfetivacaoPesagem extends ComparativoCustoPesagem {

	private Double vlCustoPesagem;

	public void setVlCustoPesagem(Double vlCustoPesagem) {
		this.vlCustoPesagem = vlCustoPesagem;
	}

	public Double getVlCustoPesagem() {
		return vlCustoPesagem;
	}
	
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}


	
}
