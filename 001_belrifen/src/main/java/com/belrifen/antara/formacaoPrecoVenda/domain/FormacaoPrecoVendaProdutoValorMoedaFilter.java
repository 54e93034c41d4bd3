/*
 * Bundles the inputs for looking up product values into one serializable object that is built
 * fluently: create() returns an empty instance, and each with method stores one field and returns
 * that same instance, so calls chain. Unlike the other filters here it has no
 * PropertyChangeSupport and fires no events. hasUnidadeMedida lets a reader test whether a unit
 * was set without a null check of its own.
 */
package com.belrifen.antara.formacaoPrecoVenda.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;

import java.io.Serializable;

public class FormacaoPrecoVendaProdutoValorMoedaFilter implements Serializable {

	private Produto produto;
	private FormacaoPrecoVendaInterface formacaoPrecoVendaInterface; 
	private UnidadeMedida unidadeMedida;
	private String dmTipoMedida;
	private MovimentoProdutoFilter movimentoProdutoFilter;
	/**
	 * A String, not a collection; only withSetProdutos writes it.
	 */
	private String setProdutos;
	
	/**
	 * Same result as the implicit no-argument constructor, which stays public; the with methods
	 * then change this one instance in place rather than returning copies.
	 */
	public static FormacaoPrecoVendaProdutoValorMoedaFilter create() {
		return new FormacaoPrecoVendaProdutoValorMoedaFilter();
	}

	public Produto getProduto() {
		return produto;
	}

	public FormacaoPrecoVendaProdutoValorMoedaFilter withProduto(Produto produto) {
		this.produto = produto;
		return this;
	}

	public FormacaoPrecoVendaInterface getFormacaoPrecoVendaInterface() {
		return formacaoPrecoVendaInterface;
	}

	public FormacaoPrecoVendaProdutoValorMoedaFilter withFormacaoPrecoVendaInterface(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface) {
		this.formacaoPrecoVendaInterface = formacaoPrecoVendaInterface;
		return this;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public FormacaoPrecoVendaProdutoValorMoedaFilter withUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
		return this;
	}

	public String getDmTipoMedida() {
		return dmTipoMedida;
	}

	public FormacaoPrecoVendaProdutoValorMoedaFilter withDmTipoMedida(String dmTipoMedida) {
		this.dmTipoMedida = dmTipoMedida;
		return this;
	}

	public MovimentoProdutoFilter getMovimentoProdutoFilter() {
		return movimentoProdutoFilter;
	}

	/**
	 * Pairs with getMovimentoProdutoFilter and chains like the other with methods.
	 */
	public FormacaoPrecoVendaProdutoValorMoedaFilter withSetMovimentoProdutoFilter(MovimentoProdutoFilter movimentoProdutoFilter) {
		this.movimentoProdutoFilter = movimentoProdutoFilter;
		return this;
	}

	public String getSetProdutos() {
		return setProdutos;
	}

	public FormacaoPrecoVendaProdutoValorMoedaFilter withSetProdutos(String setProdutos) {
		this.setProdutos = setProdutos;
		return this;
	}
	
	/**
	 * Becomes true once withUnidadeMedida stores a non-null unit; passing null there makes it
	 * false again.
	 */
	public boolean hasUnidadeMedida() {
		return getUnidadeMedida() != null;
	}

}
