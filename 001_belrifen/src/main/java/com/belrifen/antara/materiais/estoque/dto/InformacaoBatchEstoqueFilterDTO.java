/*
 * Filter for a stock batch query. The company and a balance date limit are fixed at construction,
 * and optional sets of location and product codes grow through the add methods.
 */
package com.belrifen.antara.materiais.estoque.dto;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.LocalDate;

public final class InformacaoBatchEstoqueFilterDTO implements Serializable {
	
	
	private Integer cdEmpresa;
	
	private LocalDate dtLimteSaldoEstoque;
	
	private Set<String> cdsLocalizacoesEstoques;
	
	private Set<String> cdsProdutos;
	
	public InformacaoBatchEstoqueFilterDTO(Integer cdEmpresa, LocalDate dtLimteSaldoEstoque) {
		this.cdEmpresa = cdEmpresa;
		this.dtLimteSaldoEstoque = dtLimteSaldoEstoque;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public LocalDate getDtLimteSaldoEstoque() {
		return dtLimteSaldoEstoque;
	}

	/**
	 * Returns null, not an empty set, until the first addCdLocalizacaoEstoque call, so null means
	 * no locations were added.
	 */
	public Set<String> getCdsLocalizacoesEstoques() {
		return cdsLocalizacoesEstoques;
	}
	
	/**
	 * Same lazy rule: null until addCdProduto first runs.
	 */
	public Set<String> getCdsProdutos() {
		return cdsProdutos;
	}

	public void addCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		if (cdsLocalizacoesEstoques == null) {
			cdsLocalizacoesEstoques = new HashSet<String>();
		}
		// The HashSet drops repeated codes and accepts null as an element.
		cdsLocalizacoesEstoques.add(cdLocalizacaoEstoque);
	}
	
	public void addCdProduto(String cdProduto) {
		if (cdsProdutos == null) {
			cdsProdutos = new HashSet<String>();
		}
		cdsProdutos.add(cdProduto);
	}
}
