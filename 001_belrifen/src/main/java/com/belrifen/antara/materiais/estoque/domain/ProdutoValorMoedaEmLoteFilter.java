/*
 * Holds criteria as plain mutable fields: an origin and a destination IndiceEconomico, a cost-type
 * code, an index value, and a product group, product and unit of measure. Unlike the domain beans
 * beside it, its setters fire no property change events, and it defines no equals or hashCode, so
 * instances compare by reference.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.io.Serializable;

public class ProdutoValorMoedaEmLoteFilter implements Serializable {
	
	private IndiceEconomico indiceEconomicoOrigem;
	private IndiceEconomico indiceEconomicoDestino;
	/**
	 * The cost type is stored as a raw String, and nothing here checks it against valid codes.
	 */
	private String dmTipoCusto;
	/**
	 * Boxed, so it can be null, and a caller that reads it as a double must check for null first.
	 */
	private Double vlIndiceEconomico;
	private GrupoProduto grupoProduto;
	private Produto produto;
	private UnidadeMedida unidadeMedida;
	
	public IndiceEconomico getIndiceEconomicoOrigem() {
		return indiceEconomicoOrigem;
	}
	public void setIndiceEconomicoOrigem(IndiceEconomico indiceEconomicoOrigem) {
		this.indiceEconomicoOrigem = indiceEconomicoOrigem;
	}
	public IndiceEconomico getIndiceEconomicoDestino() {
		return indiceEconomicoDestino;
	}
	public void setIndiceEconomicoDestino(IndiceEconomico indiceEconomicoDestino) {
		this.indiceEconomicoDestino = indiceEconomicoDestino;
	}
	public String getDmTipoCusto() {
		return dmTipoCusto;
	}
	public void setDmTipoCusto(String dmTipoCusto) {
		this.dmTipoCusto = dmTipoCusto;
	}
	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}
	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		this.vlIndiceEconomico = vlIndiceEconomico;
	}
	public GrupoProduto getGrupoProduto() {
		return grupoProduto;
	}
	public void setGrupoProduto(GrupoProduto grupoProduto) {
		this.grupoProduto = grupoProduto;
	}
	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
	

}
