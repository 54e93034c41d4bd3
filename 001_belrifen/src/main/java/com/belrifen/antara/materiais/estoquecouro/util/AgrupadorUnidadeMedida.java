package com.belrifen.antara.materiais.estoquecouro.util;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Groups beans by one unit of measure and adds or subtracts their quantities according to each
 * bean's policy. A null collection groups nothing.
 */
public class AgrupadorUnidadeMedida<T> {

	private final AgrupadorStrategy<T> strategy;
	private final Collection<T> collection;

	public AgrupadorUnidadeMedida(AgrupadorStrategy<T> strategy, Collection<T> collection) {
		this.strategy = strategy;
		// The empty list keeps every loop below free of null checks.
		this.collection = collection == null ? Collections.<T>emptyList() : collection;
	}

	/**
	 * Returns a new grouper over the beans whose property (read through its getter) equals the
	 * given value; null matches only null.
	 */
	public AgrupadorUnidadeMedida<T> with(String propertyName, Object property) {
		List<T> filteredCollection = new ArrayList<T>();
		for (T bean : collection) {
			try {
				// Needs a public no-argument get-method: "cdProduto" calls getCdProduto. An
				// is-getter for a boolean is not found.
				Object object = bean.getClass().getMethod("get" + StringUtils.capitalize(propertyName)).invoke(bean);
				if ((property == null && object == null) || (property != null && property.equals(object))) {
					filteredCollection.add(bean);
				}
			} catch (Exception e) {
				// A bean whose getter is missing or throws is printed and left out. The filter
				// itself does not fail.
				e.printStackTrace();
			}
		}
		return new AgrupadorUnidadeMedida<T>(strategy, filteredCollection);
	}

	/**
	 * One entry per unit code, in the order the units first appear, scale 3. Beans with policy
	 * NONE are left out.
	 */
	public List<QuantidadeUnidade> getResult() {
		// Keeps the order in which units first appear. A null unit code forms a group of its own.
		Map<String, QuantidadeUnidade> map = new LinkedHashMap<String, QuantidadeUnidade>();
		for (T bean : collection) {
			AgrupadorUnidadeMedidaPolicy policy = strategy.getPolicy(bean);
			if (policy == null || AgrupadorUnidadeMedidaPolicy.NONE.equals(policy)) {
				continue;
			}
			String cdUnidadeMedida = strategy.getCdUnidadeMedida(bean);
			QuantidadeUnidade quantidadeUnidade = map.get(cdUnidadeMedida);
			if (quantidadeUnidade == null) {
				quantidadeUnidade = new QuantidadeUnidade(cdUnidadeMedida);
				map.put(cdUnidadeMedida, quantidadeUnidade);
			}
			Number quantidade = strategy.getQuantidade(bean);
			if (AgrupadorUnidadeMedidaPolicy.SUM.equals(policy)) {
				quantidadeUnidade.setQuantidade(DecimalUtil.somar(3, quantidadeUnidade.getQuantidade(), quantidade));
			} else {
				quantidadeUnidade.setQuantidade(DecimalUtil.subtrair(3, quantidadeUnidade.getQuantidade(), quantidade));
			}
		}
		// Builds a new list from the beans on every call.
		return new ArrayList<QuantidadeUnidade>(map.values());
	}
}
