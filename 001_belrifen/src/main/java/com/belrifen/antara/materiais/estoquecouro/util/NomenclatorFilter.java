/*
 * Plain holder of seven search criteria, six domain objects and one type code, each with a getter
 * and setter and no logic or validation.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

/**
 * Criteria for finding the nomenclator items that apply to a purchase; a null field does not
 * filter.
 */
public class NomenclatorFilter implements Serializable {

	/**
	 * Domain objects are kept by reference, so changes made to such an object after it is set show
	 * through this filter.
	 */
	private Empresa empresa;
	private Produto produto;
	private Pessoa fornecedor;
	private Pais pais;
	private Cidade cidade;
	private Agenciador agenciador;
	/**
	 * Type code held as free text; no set of allowed values is checked here.
	 */
	private String dmTipoNomenclator;

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		this.fornecedor = fornecedor;
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		this.pais = pais;
	}

	public Cidade getCidade() {
		return cidade;
	}

	public void setCidade(Cidade cidade) {
		this.cidade = cidade;
	}

	public Agenciador getAgenciador() {
		return agenciador;
	}

	public void setAgenciador(Agenciador agenciador) {
		this.agenciador = agenciador;
	}

	public String getDmTipoNomenclator() {
		return dmTipoNomenclator;
	}

	public void setDmTipoNomenclator(String dmTipoNomenclator) {
		// Stores the value as given; null and empty text are both accepted unchanged.
		this.dmTipoNomenclator = dmTipoNomenclator;
	}
}
