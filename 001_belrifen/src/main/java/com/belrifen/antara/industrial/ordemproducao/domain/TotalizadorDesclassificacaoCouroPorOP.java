/*
 * Sums one Double property of DesclassificacaoCouro, read by reflection through a getter resolved
 * once from the property name, counting only the first entry seen for each production-order id.
 * The set of seen ids persists across add calls on the same instance.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.util.ReflectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

class TotalizadorDesclassificacaoCouroPorOP {

	/**
	 * Os ids das OPs já somadas, para que cada OP seja contada uma única vez
	 * */
	private Set<Integer> idsOrdensProducoes;

	private double total;
	/**
	 * O getter para a propriedade que desejamos somar
	 * */
	private Method propertyGetter;


	public static TotalizadorDesclassificacaoCouroPorOP forProperty(String propertyName) {
		return new TotalizadorDesclassificacaoCouroPorOP(propertyName);
	}

	private TotalizadorDesclassificacaoCouroPorOP(String propertyName){
		idsOrdensProducoes = new HashSet<Integer>();
		total = 0;
		propertyGetter = ReflectionUtils.getGetter(DesclassificacaoCouro.class, propertyName);
	}

	/**
	 * Example: entries (OP 7, 5.0), (OP 7, 3.0), (OP 9, 2.0) give a total of 7.0, because the
	 * second OP 7 entry is skipped; a later call with another OP 9 entry adds nothing.
	 */
	public TotalizadorDesclassificacaoCouroPorOP add(Collection<DesclassificacaoCouro> desclassificacoes){
		for (DesclassificacaoCouro desclassificacao : desclassificacoes) {
			if (shouldAdd(desclassificacao)){
				Double quantidade = getQuantidadeFrom(desclassificacao);
				total += quantidade;
			}
		}
		return this;
	}

	/**
	 * A reflection failure is printed and counts as 0 for that entry.
	 */
	private Double getQuantidadeFrom(DesclassificacaoCouro desclassificacao) {
		double quantidade = 0;
		try {
			quantidade = (Double) propertyGetter.invoke(desclassificacao);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return quantidade;
	}


	private boolean shouldAdd(DesclassificacaoCouro desclassificacao) {
		// Set.add returns false for an id already present, so it records and tests the id in one
		// step.
		return idsOrdensProducoes.add(desclassificacao.getIdOrdemProducao());
	}

	public double getTotal() {
		return total;
	}


}
