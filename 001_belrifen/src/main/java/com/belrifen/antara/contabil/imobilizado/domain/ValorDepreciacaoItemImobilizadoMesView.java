/*
 * Plain holder that pairs an item identifier with two depreciation amounts,
 * vlDepreciacaoSocietaria and vlDepreciacaoFiscal. It fires no events and sets no defaults, so
 * both amounts stay null until assigned, unlike the 0.00 defaults in ResumoDepreciacaoReportView.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

public class ValorDepreciacaoItemImobilizadoMesView implements java.io.Serializable{
	
	private Integer idItemImobilizado;
	private Double vlDepreciacaoSocietaria;
	private Double vlDepreciacaoFiscal;
	
	public Integer getIdItemImobilizado() {
		return idItemImobilizado;
	}
	public void setIdItemImobilizado(Integer idItemImobilizado) {
		this.idItemImobilizado = idItemImobilizado;
	}
	public Double getVlDepreciacaoSocietaria() {
		return vlDepreciacaoSocietaria;
	}
	public void setVlDepreciacaoSocietaria(Double vlDepreciacaoSocietaria) {
		this.vlDepreciacaoSocietaria = vlDepreciacaoSocietaria;
	}
	public Double getVlDepreciacaoFiscal() {
		return vlDepreciacaoFiscal;
	}
	public void setVlDepreciacaoFiscal(Double vlDepreciacaoFiscal) {
		this.vlDepreciacaoFiscal = vlDepreciacaoFiscal;
	}
	
}
