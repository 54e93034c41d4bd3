/*
 * Bundles a company, a set of product codes and a set of TipoValorCusto values as one parameter
 * object.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.bo.TipoValorCusto;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ValorProdutoParameter implements Serializable {

	private Empresa empresa;

	private Set<String> cdProdutos;

	private Set<TipoValorCusto> tiposValoresProdutos;

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(final Empresa empresa) {
		this.empresa = empresa;
	}

	public Set<String> getCdProdutos() {
		return cdProdutos;
	}

	/**
	 * Stores the given set itself, so later changes by the caller show through.
	 */
	public void setCdProdutos(final Set<String> cdProdutos) {
		this.cdProdutos = cdProdutos;
	}

	public Set<TipoValorCusto> getTiposValoresProdutos() {
		return tiposValoresProdutos;
	}

	public void setTiposValoresProdutos(Set<TipoValorCusto> tiposValoresProdutos) {
		this.tiposValoresProdutos = tiposValoresProdutos;
	}

	/**
	 * Returns a fresh HashSet holding the stored types that TipoValorCusto.isProdutoValorMoeda
	 * accepts, leaving the stored set untouched. tiposValoresProdutos must be set first, since
	 * iterating a null set throws NullPointerException.
	 */
	public Set<TipoValorCusto> getTiposProdutoValorMoeda() {
		Set<TipoValorCusto> tipos = new HashSet<TipoValorCusto>();
		for (TipoValorCusto tipoValorProduto : this.tiposValoresProdutos) {
			if(TipoValorCusto.isProdutoValorMoeda(tipoValorProduto)){
				tipos.add(tipoValorProduto);
			}
		}
		return tipos;
	}

}
