package com.belrifen.antara.geral.report;

import java.io.Serializable;

/**
 * One item line of an invoice on the report. It holds product, unit, unit price, quantity and item
 * total as handed in by the caller; nothing here derives or checks one value from another.
 */
public class FichaFinanceiraRepViewNotaItens implements Serializable {
	
	private String cdProduto;
	private String cdUnidadeMedida;
	private String nmProduto;
	private Double vlUnitario;
	private Integer idItemNotaCliente;
	private Double vlTotalItemNota;
	private Double qtItemVenda;
	
	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}
	/**
	 * @param cdProduto the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		// Names longer than 25 characters are shown as their first 25, the same limit used for
		// foreign-market lines. The stored value is kept whole.
		if (this.nmProduto != null && this.nmProduto.length() > 25)
			return this.nmProduto.substring(0, 25);
		return nmProduto;
	}
	/**
	 * @param nmProduto the nmProduto to set
	 */
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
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
	/**
	 * @param vlUnitario the vlUnitario to set
	 */
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	
	/**
	 * @return the vlUnitario
	 */
	public Double getVlUnitario() {
		return vlUnitario;
	}
	
	/**
	 * @param idItemNotaCliente the idItemNotaCliente to set
	 */
	public void setIdItemNotaCliente(Integer idItemNotaCliente) {
		this.idItemNotaCliente = idItemNotaCliente;
	}
	
	public Integer getIdItemNotaCliente() {
		return idItemNotaCliente;
	}
	
	/**
	 * @return the vlTotalItemNota
	 */
	public Double getVlTotalItemNota() {
		return vlTotalItemNota;
	}
	
	/**
	 * @param vlTotalItemNota the vlTotalItemNota to set
	 */
	public void setVlTotalItemNota(Double vlTotalItemNota) {
		this.vlTotalItemNota = vlTotalItemNota;
	}
	
	/**
	 * @return the qtItemVenda
	 */
	public Double getQtItemVenda() {
		return qtItemVenda;
	}
	
	/**
	 * @param qtItemVenda the qtItemVenda to set
	 */
	public void setQtItemVenda(Double qtItemVenda) {
		this.qtItemVenda = qtItemVenda;
	}

}
