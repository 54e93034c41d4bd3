/*
 * Holds one chemical purchase line's product code, purchase and product units, quantity and value.
 * getValorUnitario derives a unit price in the product's unit using a FatorConversaoBO supplied by
 * the caller.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class ResumoCompraQuimicoDTO {
	
	private String cdProduto;
	private UnidadeMedida unidadeMedidaCompra;
	private UnidadeMedida unidadeMedidaProduto;
	private Double qtCompra;
	private Double valorCompra;
	
	public String getCdProduto() {
		return cdProduto;
	}
	
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	
	public UnidadeMedida getUnidadeMedidaCompra() {
		return unidadeMedidaCompra;
	}
	
	public void setUnidadeMedidaCompra(UnidadeMedida unidadeMedidaCompra) {
		this.unidadeMedidaCompra = unidadeMedidaCompra;
	}
	
	public UnidadeMedida getUnidadeMedidaProduto() {
		return unidadeMedidaProduto;
	}
	
	public void setUnidadeMedidaProduto(UnidadeMedida unidadeMedidaProduto) {
		this.unidadeMedidaProduto = unidadeMedidaProduto;
	}
	
	public Double getQtCompra() {
		return qtCompra;
	}
	
	public void setQtCompra(Double qtCompra) {
		this.qtCompra = qtCompra;
	}
	
	public Double getValorCompra() {
		return valorCompra;
	}
	
	public void setValorCompra(Double valorCompra) {
		this.valorCompra = valorCompra;
	}
	
	/**
	 * Converts qtCompra from the purchase unit to the product unit, then divides the value by it
	 * with 2 passed to DecimalUtil.dividir. For example, 150.0 over a converted quantity of 60
	 * gives 2.5. Any exception from the division returns 0, but an exception from converteValor is
	 * outside the try and reaches the caller.
	 */
	public Double getValorUnitario(FatorConversaoBO fatorConversaoBO) {
		Double quantidadeConvertida = fatorConversaoBO.converteValor(unidadeMedidaCompra, unidadeMedidaProduto, qtCompra);
		
		try {
			Double valorUnitario = DecimalUtil.dividir(valorCompra, quantidadeConvertida, 2);
			return valorUnitario;
		} catch (Exception e) {
			return 0D;
		}
	}
	
}
