package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *	Classe de utilidade para realizar merge de MovimentoEstoqueCouroValorizadoCustoIntegradoView
 *	
 */
public class MovimentosEstoqueCustoIntegradoMerger {
	
	/**
	 * Merge de MovimentoEstoqueCouroValorizadoCustoIntegradoView
	 *
	 * @param movimentosEstoque lista de MovimentoEstoqueCouroValorizadoCustoIntegradoView dos movimentos de entrada e saida
	 * @param movimentosCusto lista de MovimentoEstoqueCouroValorizadoCustoIntegradoView dos movimentos de custo
	 * @param equalityMethodName nome do metodo onde iremos fazer o mapeamento HashCode()/Equals()
	 * @return a lista de movimentos de estoque com os custos somados
	 */
	protected static List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> executeMerge(List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentosEstoque, List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentosCusto, String equalityMethodName) {
		
		// *** verifica se a lista de movimentos esta vazia
		if (CollectionsUtil.isEmpty(movimentosEstoque)) {
			// With no stock movements there is nothing to merge into, so the costs are ignored.
			return Collections.emptyList();
		}
		
		// Any reflection failure, including a wrong method name, becomes a BusinessRuleException
		// that keeps only the method name.
		try {
			// *** verifica qual metodo será usado como equals pelo Hashmap
			Method equalityMethod = MovimentoEstoqueCouroValorizadoCustoIntegradoView.class.getDeclaredMethod(equalityMethodName);
			
			// *** retorna o map com a lista dos movimentos do custo
			Map<Object, List<MovimentoEstoqueCouroValorizadoCustoIntegradoView>> movimentosCustoMap = getMovimentosCustoMap(movimentosCusto, equalityMethod);
			
			// *** loop da lista de movimentos encontrados
			for (MovimentoEstoqueCouroValorizadoCustoIntegradoView movimentoEstoque : movimentosEstoque) {
				// *** retorna o objeto que servirá como chave
				Object key = equalityMethod.invoke(movimentoEstoque);
				
				// *** recupera a lista de movimentos de custo da chave
				List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentos = movimentosCustoMap.get(key);
				
				// *** se houver custos
				if (CollectionsUtil.isNotEmpty(movimentos)) {
					// *** loop da lista de movimentos
					for (MovimentoEstoqueCouroValorizadoCustoIntegradoView movimentoCusto : movimentos) {
						// *** soma o custo total encontrado
						movimentoEstoque.somarValor(movimentoCusto);
					}
				}
			}
			// The input list is returned after its elements are modified in place. No copies are
			// made.
			return movimentosEstoque;
		} 
		catch (Exception e) {
			throw new BusinessRuleException("Erro ao invocar o metodo " + equalityMethodName + 
					" na classe com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoView");
		}
	}

	/**
	 * Retorna um map com o resultado
	 *
	 * @param movimentosCusto
	 * @param equalityMethod
	 * @return Map<Object, List<MovimentoEstoqueCouroValorizadoCustoIntegradoView>> mapa com a chave e os movimentos de cada chave
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	protected static Map<Object, List<MovimentoEstoqueCouroValorizadoCustoIntegradoView>> getMovimentosCustoMap(List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentosCusto, Method equalityMethod) throws IllegalAccessException, InvocationTargetException {
		// *** verifica se a lista de movimentos esta vazia
		if (CollectionsUtil.isEmpty(movimentosCusto)) {
			// With no costs the map is empty, and every stock movement stays unchanged.
			return Collections.emptyMap();
		}
		// *** variavel de retorno do Map
		Map<Object, List<MovimentoEstoqueCouroValorizadoCustoIntegradoView>> movimentosCustoMap = new HashMap<Object, List<MovimentoEstoqueCouroValorizadoCustoIntegradoView>>();
		
		// *** loop pela lista de movimentos de custo
		for (MovimentoEstoqueCouroValorizadoCustoIntegradoView movimentoCusto : movimentosCusto) {
			
			// *** retorna o objeto que servirá como chave
			Object key = equalityMethod.invoke(movimentoCusto);
			
			// Entries that share a key are grouped in encounter order. The key's equals and
			// hashCode decide what counts as the same key.
			List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentos = movimentosCustoMap.get(key);

			if (movimentos == null) {
				movimentos = new ArrayList<MovimentoEstoqueCouroValorizadoCustoIntegradoView>();
			}
			
			movimentos.add(movimentoCusto);
			
			// Putting the list back again each time is harmless, because it is the same list
			// instance.
			movimentosCustoMap.put(key, movimentos);
		}
		return movimentosCustoMap;
	}

}
