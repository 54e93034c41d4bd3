/*
 * Holds one product's stock balance row (product and group codes and names, a structure code, two
 * unit-of-measure codes, and a value and quantity kept as generic Number) and copies it into a
 * DemonstrativoEstoqueGrupoProduto as that record's previous balance. Callers fill the fields
 * through the setters, then call transformToDemonstrativoEstoque.
 */
package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueGrupoProduto;

import java.io.Serializable;

/**
 * DTO de SaldoDemonstrativiEstoque
 */
public class SaldoDemonstrativiEstoqueDTO implements Serializable {

	private String cdProduto;
	private String nmProduto;
	private Integer cdGrupoProduto;
	private String nmGrupoProduto;
	private String cdEstruturaEditado;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	/**
	 * Value and quantity are typed as Number so any numeric type can be stored; the AsDouble
	 * getters read them as double.
	 */
	private Number valorSaldo;
	private Number quantidadeSaldo;
	
	public String getCdProduto() {
		return this.cdProduto;
	}
	
	public void setCdProduto(String value) {
		this.cdProduto = value;
	}	
	
	public String getNmProduto() {
		return this.nmProduto;
	}
	
	public void setNmProduto(String value) {
		this.nmProduto = value;
	}	
	
	public Integer getCdGrupoProduto() {
		return this.cdGrupoProduto;
	}
	
	public void setCdGrupoProduto(Integer value) {
		this.cdGrupoProduto = value;
	}
	
	public String getNmGrupoProduto() {
		return this.nmGrupoProduto;
	}
	
	public void setNmGrupoProduto(String value) {
		this.nmGrupoProduto = value;
	}

	public String getCdEstruturaEditado() {
		return cdEstruturaEditado;
	}

	public void setCdEstruturaEditado(String cdEstruturaEditado) {
		this.cdEstruturaEditado = cdEstruturaEditado;
	}
	
	public String getCdUnidadeMedida() {
		return this.cdUnidadeMedida;
	}
	
	public void setCdUnidadeMedida(String value) {
		this.cdUnidadeMedida = value;
	}
	
	public String getCdUnidadeMedidaGer() {
		return this.cdUnidadeMedidaGer;
	}
	
	public void setCdUnidadeMedidaGer(String value) {
		this.cdUnidadeMedidaGer = value;
	}	
	
	public void setValorSaldo(Number value) {
		this.valorSaldo = value;
	}
	
	public Number getValorSaldo() {
		return this.valorSaldo;
	}
	
	/**
	 * The int literal 0 is promoted to double, so an unset value gives 0.0 and never null.
	 */
	public Double getValorSaldoAsDouble() {
		return valorSaldo != null ? valorSaldo.doubleValue() : 0;
	}
	
	public void setQuantidadeSaldo(Number value) {
		this.quantidadeSaldo = value;
	}
	
	public Number getQuantidadeSaldo() {
		return this.quantidadeSaldo;
	}
	
	/**
	 * Same rule as the value getter: a null quantity reads as 0.0.
	 */
	public Double getQuantidadeSaldoAsDouble() {
		return quantidadeSaldo != null ? quantidadeSaldo.doubleValue() : 0;
	}

	/**
	 * Only the product code is printed, so rows of the same product look alike in logs.
	 */
	public String toString() {
		return "[" + SaldoDemonstrativiEstoqueDTO.class.getSimpleName() + " cdProduto=" + cdProduto + "]"; 
	}
	
	/**
	 * Quantity goes to qtSaldoAnterior and value to vlSaldoAnterior through the AsDouble getters,
	 * so a null balance arrives as 0.0. cdUnidadeMedidaGer fills setCdUnidadeMedidaGerencial.
	 * Fields not set here keep the new object's defaults.
	 */
	public DemonstrativoEstoqueGrupoProduto transformToDemonstrativoEstoque(){
			
		DemonstrativoEstoqueGrupoProduto demonstrativo = new DemonstrativoEstoqueGrupoProduto();
		
		demonstrativo.setCdProduto(this.cdProduto);
		demonstrativo.setNmProduto(this.nmProduto);
		
		demonstrativo.setQtSaldoAnterior(getQuantidadeSaldoAsDouble());
		demonstrativo.setCdGrupoProduto(this.cdGrupoProduto);
		demonstrativo.setNmGrupoProduto(this.nmGrupoProduto);
		demonstrativo.setCdEstruturaEditado(this.cdEstruturaEditado);
	
		demonstrativo.setVlSaldoAnterior(getValorSaldoAsDouble());
		
		demonstrativo.setCdUnidadeMedida(this.cdUnidadeMedida);
		demonstrativo.setCdUnidadeMedidaGerencial(this.cdUnidadeMedidaGer);
		
		return demonstrativo;
	}
	
}
