/*
 * Aggregates the quantities in a list of beans by unit of measure without a dedicated strategy
 * class. Callers pass getter functions and a policy, which are wrapped in
 * GenericUnidadeMedidaStrategy or GenericTotalizadorStrategy and handed to AgrupadorUnidadeMedida
 * or TotalizadorUnidadePrincipalGerencial. The grouping variants first split the list by a key
 * with Collector.groupBy and run the matching single-list method on each group. The class keeps no
 * state, so any instance gives the same results.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidade;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.util.Collector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class GenericAgrupadorUnidadeMedida<T> {


	/**
	 * Deprecated for callers, yet the single-unit getResultFor below still builds its aggregator
	 * through this method.
	 */
	@Deprecated
	public AgrupadorUnidadeMedida<T> createFor(AgrupadorUnidadeMedidaPolicy policy, Function<T, Number> quantidadeGetterFuncion, Function<T, String> unidadeMedidaGetterFunction, List<T> list){
		return new AgrupadorUnidadeMedida<T>(new GenericUnidadeMedidaStrategy<>(policy, quantidadeGetterFuncion, unidadeMedidaGetterFunction), list);
	}

	/**
	 * Builds the aggregator and immediately returns its result, so callers never handle the
	 * AgrupadorUnidadeMedida itself.
	 */
	public List<QuantidadeUnidade> getResultFor(AgrupadorUnidadeMedidaPolicy policy, Function<T, Number> quantidadeGetterFuncion, Function<T, String> unidadeMedidaGetterFunction, List<T> list){
		return this.createFor(policy, quantidadeGetterFuncion, unidadeMedidaGetterFunction, list).getResult();
	}

	/**
	 * Takes the principal and the gerencial quantity and unit getters as two pairs and returns the
	 * totalizer's ordered result, requested with true.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getResultFor(AgrupadorUnidadeMedidaPolicy policy, Function<T, Number> quantidadePrincipalGetterFuncion, Function<T, String> unidadeMedidaPrincipalGetterFunction, Function<T, Number> quantidadeGerencialGetterFuncion, Function<T, String> unidadeMedidaGerencialGetterFunction, List<T> list){
		GenericTotalizadorStrategy<T> genericTotalizadorStrategy = new GenericTotalizadorStrategy<>(policy, quantidadePrincipalGetterFuncion, unidadeMedidaPrincipalGetterFunction, quantidadeGerencialGetterFuncion,	unidadeMedidaGerencialGetterFunction);
		return new TotalizadorUnidadePrincipalGerencial<T>(genericTotalizadorStrategy, list).getResultOrdenado(true);
	}

	public <U> Map<U, List<QuantidadeUnidade>> getResultGroupingBy(AgrupadorUnidadeMedidaPolicy policy, Function<T, Number> quantidadeGetterFuncion, Function<T, String> unidadeMedidaGetterFunction, Function<T, U> keyGetterFunction, List<T> list){
		Map<U, List<QuantidadeUnidade>> hashMap = new HashMap<>();

		// Each key gets its own aggregate. For example, beans keyed X holding 10 m2 and 5 m2 are
		// aggregated together, while a bean keyed Y holding 3 kg gets a separate list.
		Map<U, List<T>> groupedList = Collector.groupBy(list, keyGetterFunction);

		// The results go into a HashMap, so key order follows hashing rather than the order of the
		// input list.
		groupedList.forEach((i, groupedTotalizedList) -> {
			List<QuantidadeUnidade> quantidades = new GenericAgrupadorUnidadeMedida<T>().getResultFor(policy, quantidadeGetterFuncion, unidadeMedidaGetterFunction, groupedTotalizedList);
			hashMap.put(i, quantidades);
		});

		return hashMap;
	}

	public <U> Map<U, List<QuantidadeUnidadePrincipalGerencial>> getResultGroupingBy(AgrupadorUnidadeMedidaPolicy policy, Function<T, Number> quantidadePrincipalGetterFuncion, Function<T, String> unidadeMedidaPrincipalGetterFunction, Function<T, Number> quantidadeGerencialGetterFuncion, Function<T, String> unidadeMedidaGerencialGetterFunction, Function<T, U> keyGetterFunction, List<T> list){
		Map<U, List<QuantidadeUnidadePrincipalGerencial>> hashMap = new HashMap<>();

		Map<U, List<T>> groupedList = Collector.groupBy(list, keyGetterFunction);

		groupedList.forEach((i, groupedTotalizedList) -> {
			// Same per-group flow as the single-unit variant, except that each group goes through
			// the principal/gerencial totalizer.
			List<QuantidadeUnidadePrincipalGerencial> quantidades = new GenericAgrupadorUnidadeMedida<T>().getResultFor(policy, quantidadePrincipalGetterFuncion, unidadeMedidaPrincipalGetterFunction, quantidadeGerencialGetterFuncion,unidadeMedidaGerencialGetterFunction, groupedTotalizedList);
			hashMap.put(i, quantidades);
		});

		return hashMap;
	}

}
