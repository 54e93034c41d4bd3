/*
 * Keeps one ProdutoMaiorPrecoVenda per key, so products with equal detail values for the key
 * characteristics share one context. get first builds the product's ProdutoMaiorPrecoVendaKey. It
 * then checks with deveValorizar that the product has a detail for every key characteristic. If
 * so, it returns the stored context or creates and stores a new one. Otherwise it throws
 * ProdutoNaoValorizadoException. The map persists across calls, so repeated gets for the same key
 * reach the same instance.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.domain;

import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.valorizacao.ProdutoNaoValorizadoException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grupamento de {@link ProdutoMaiorPrecoVenda} para ser utilizado no processo de valorizaçao 
 */
public class GrupamentoProdutoMaiorPrecoVenda {

	/**
	 * Characteristics that form the key; when the list is empty every product passes deveValorizar
	 * and the key falls back to the product itself.
	 */
	private final List<Caracteristica> caracteristicasChave;
	
	/**
	 * Indexed by the key each context builds from its own product, which matches the key get
	 * computes because both use the same product and characteristic list.
	 */
	private Map<ProdutoMaiorPrecoVendaKey, ProdutoMaiorPrecoVenda> produtos = new HashMap<ProdutoMaiorPrecoVendaKey, ProdutoMaiorPrecoVenda>();
		
	/**
	 * Construtor
	 * @param caracteristicasChave
	 */

	public GrupamentoProdutoMaiorPrecoVenda(List<Caracteristica> caracteristicasChave) {
		super();
		this.caracteristicasChave = caracteristicasChave;
	}
	
	
	/**
	 * Obtem ou cria nova instancia do objeto de contexto {@link ProdutoMaiorPrecoVenda} 
	 * @param produto
	 * @return
	 */
	public ProdutoMaiorPrecoVenda get(Produto produto){
		// With key characteristics set, two products with different codes but equal key details
		// produce the same key and so share one entry.
		ProdutoMaiorPrecoVendaKey produtoKey = ProdutoMaiorPrecoVendaKey.getInstance(produto, caracteristicasChave);
		if (deveValorizar(produto)){
			//se não existir, cria nova instancia do produto
			if (!produtos.containsKey(produtoKey)){
				// The new context computes its own key from the same product and list, so it lands
				// under produtoKey and the lookup below finds it.
				assignNewProdutoMaiorPrecoVenda(new ProdutoMaiorPrecoVenda(produto, caracteristicasChave));
			}
			
			return produtos.get(produtoKey);
		} 
		// Reached only when the product lacks a detail for at least one key characteristic;
		// nothing is stored in that case.
		throw new ProdutoNaoValorizadoException(DefaultMessages.get("PRODUTO_NAO_VALORIZADO"), produto);
		
	}


	/**
	 * Verifica se deve valorizar produto
	 * @param produto
	 * @return
	 */
	private boolean deveValorizar(Produto produto) {
		// Each key characteristic must appear among the product's detail characteristics, and one
		// missing returns false. For key [Cor, Tamanho] and a product with only a Cor detail, the
		// Tamanho pass leaves existeCaracteristicaChave false.
		if (CollectionsUtil.isNotEmpty(caracteristicasChave)){
			for (Caracteristica caracteristica : caracteristicasChave){
				boolean existeCaracteristicaChave = false;
				for (ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()){
					// The OR keeps the flag true once a match is seen, while the loop still visits
					// every detail; assumes getProdutosDetalhes returns a collection.
					existeCaracteristicaChave = existeCaracteristicaChave || 
							produtoDetalhe.getDetalheCaracteristica().getCaracteristica()
													.equals(caracteristica);
				}
				if (!existeCaracteristicaChave){
					return false;
				}
			}
			
		}
		
		// With no key characteristics, or all of them found, the product is accepted.
		return true;
	}


	private void assignNewProdutoMaiorPrecoVenda(ProdutoMaiorPrecoVenda produtoMaiorPrecoVenda){
		// Overwrites any entry with the same key; get calls this only when the key is absent.
		produtos.put(produtoMaiorPrecoVenda.getKey(), produtoMaiorPrecoVenda);
	}
	
	
}
