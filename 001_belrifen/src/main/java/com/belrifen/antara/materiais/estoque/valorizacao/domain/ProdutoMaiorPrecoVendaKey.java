/*
 * Identifies a ProdutoMaiorPrecoVenda context by a set of characteristic detail values, or by the
 * product itself when no key characteristics are given. getInstance keeps the product's details
 * whose characteristic is in the key list and stores them as an unmodifiable set, so order and
 * duplicates do not matter. equals and hashCode compare that set and the product, which lets the
 * key index the HashMap in GrupamentoProdutoMaiorPrecoVenda.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.domain;

import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Key de Produto para identificação das instancias do Mpv 
 */
public class ProdutoMaiorPrecoVendaKey{
	
	//atributos
	private Set<DetalheCaracteristica> detalheCaracteristicas;
	/**
	 * Null whenever key characteristics are given, so only the detail set decides equality then.
	 */
	private Produto produto;
	
	/**
	 * Construtor
	 * @param detalheCaracteristicas
	 * @param produto
	 */
	private ProdutoMaiorPrecoVendaKey(List<DetalheCaracteristica> detalheCaracteristicas, Produto produto) {
		super();
		// The HashSet copy makes detail order irrelevant to equality; the unmodifiable wrapper
		// blocks changes through the key that would alter its hash once stored in a map.
		this.detalheCaracteristicas = Collections.unmodifiableSet(new HashSet<DetalheCaracteristica>(detalheCaracteristicas));
		this.produto = produto;
	}

	/**
	 * Cria instancia de key sobre a qual o mpv é baseado
	 * @param produto
	 * @param caracteristicasChave
	 * @return
	 */
	public static ProdutoMaiorPrecoVendaKey getInstance(Produto produto, List<Caracteristica> caracteristicasChave){
		List<DetalheCaracteristica> detalhes = new ArrayList<DetalheCaracteristica>();
		
		// A null product or one without details yields an empty detail set.
		if (produto != null && CollectionsUtil.isNotEmpty(produto.getProdutosDetalhes())){
			for (ProdutoDetalhe produtoDetalhe :  produto.getProdutosDetalhes()){
				if (CollectionsUtil.isNotEmpty(caracteristicasChave) && 
						caracteristicasChave.contains(produtoDetalhe.getDetalheCaracteristica().getCaracteristica())){
					detalhes.add(produtoDetalhe.getDetalheCaracteristica());
				}
			}
		}
		
		// With key characteristics the product is dropped, so products differing only outside
		// those characteristics share a key. With none, the detail list stays empty and the
		// product alone identifies the key.
		if (CollectionsUtil.isNotEmpty(caracteristicasChave)){
			return new ProdutoMaiorPrecoVendaKey(detalhes, null);
		}
		return new ProdutoMaiorPrecoVendaKey(detalhes, produto);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A Set hash is the sum of its element hashes and does not depend on order, which matches
		// the set comparison in equals.
		result = prime * result + ((detalheCaracteristicas == null) ? 0 : detalheCaracteristicas.hashCode());
		result = prime * result + ((produto == null) ? 0 : produto.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass instead of instanceof, so an instance of a subclass never equals this key.
		if (getClass() != obj.getClass())
			return false;
		ProdutoMaiorPrecoVendaKey other = (ProdutoMaiorPrecoVendaKey) obj;
		
		if (detalheCaracteristicas == null) {
			if (other.detalheCaracteristicas != null)
				return false;
		} else if (!detalheCaracteristicas.equals(other.detalheCaracteristicas))
			return false;
		if (produto == null) {
			if (other.produto != null)
				return false;
		} else if (!produto.equals(other.produto))
			return false;
		return true;
	}	

}
