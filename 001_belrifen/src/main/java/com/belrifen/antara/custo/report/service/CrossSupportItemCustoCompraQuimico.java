/*
 * Holds one sold item's cell data for a month row of the chemical cost report: column order,
 * characteristic id, code and name, and the quantity sold, all copied from a query result DTO.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.industrial.custo.report.CustoQuimicoSobreVendasDTO;

public class CrossSupportItemCustoCompraQuimico {
	
	/**
	 * Report column position, taken from the characteristic's nrOrdem; the extractor passes it on
	 * as the cell's order number.
	 */
	private Integer ordemColuna;
	
	private Integer idDetalheCaracteristica;
	
	private String cdDetalheCaracteristica;
	
	private String nmDetalheCaracteristica;
	
	private Double qtFaturado;
	
	public CrossSupportItemCustoCompraQuimico(){
		
	}
	
	/**
	 * Copies the DTO fields one by one. The quantity becomes a Double through doubleValue(), so a
	 * null quantity in the DTO throws a NullPointerException here. Build this only after any unit
	 * conversion has run on the DTO, because the quantity is copied at this point and not read
	 * again.
	 */
	public CrossSupportItemCustoCompraQuimico(final CustoQuimicoSobreVendasDTO custoCompraQuimico){
		this.setOrdemColuna(custoCompraQuimico.getNrOrdem());
		this.idDetalheCaracteristica = custoCompraQuimico.getIdDetalheCaracteristica();
		this.cdDetalheCaracteristica = custoCompraQuimico.getCdDetalheCaracteristica();
		this.nmDetalheCaracteristica = custoCompraQuimico.getNmDetalheCaracteristica();
		this.qtFaturado = custoCompraQuimico.getQuantidade().doubleValue();
	}
	
	public Integer getIdDetalheCaracteristica() {
		return idDetalheCaracteristica;
	}

	public void setIdDetalheCaracteristica(Integer idDetalheCaracteristica) {
		this.idDetalheCaracteristica = idDetalheCaracteristica;
	}

	public String getCdDetalheCaracteristica() {
		return cdDetalheCaracteristica;
	}

	public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
		this.cdDetalheCaracteristica = cdDetalheCaracteristica;
	}

	public String getNmDetalheCaracteristica() {
		return nmDetalheCaracteristica;
	}

	public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
		this.nmDetalheCaracteristica = nmDetalheCaracteristica;
	}

	public Double getQtFaturado() {
		return qtFaturado;
	}

	public void setQtFaturado(Double qtFaturado) {
		this.qtFaturado = qtFaturado;
	}

	public Integer getOrdemColuna() {
		return ordemColuna;
	}

	public void setOrdemColuna(Integer ordemColuna) {
		this.ordemColuna = ordemColuna;
	}
	
	

}
