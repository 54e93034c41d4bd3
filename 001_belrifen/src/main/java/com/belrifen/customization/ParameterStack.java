package com.belrifen.customization;

import java.util.ArrayList;
import java.util.List;

/**
 * Parametros (e o retorno) de uma chamada de servico, na ordem em que foram empilhados. Cada leitura por
 * tipo consome o primeiro valor ainda nao lido daquele tipo.
 */
public class ParameterStack {

	private final List<Class<?>> types = new ArrayList<Class<?>>();
	private final List<Object> values = new ArrayList<Object>();
	/**
	 * Index i of consumed marks whether values[i] was already read; types, values and consumed
	 * always have the same size.
	 */
	private final List<Boolean> consumed = new ArrayList<Boolean>();

	public void push(Class<?> type, Object value) {
		types.add(type);
		values.add(value);
		consumed.add(Boolean.FALSE);
	}

	/** Proximo valor nao lido cujo tipo e type ou subtipo dele; null se nao houver. */
	public Object getNextParameterOfType(Class<?> type) {
		for (int i = 0; i < types.size(); i++) {
			// The first unread match in push order wins. A value pushed as a subtype also answers
			// a supertype request, e.g. an Integer for Number.
			if (!consumed.get(i) && type.isAssignableFrom(types.get(i))) {
				consumed.set(i, Boolean.TRUE);
				return values.get(i);
			}
		}
		return null;
	}

	/** Copia com todos os valores, nenhum lido. */
	public ParameterStack copy() {
		ParameterStack copy = new ParameterStack();
		for (int i = 0; i < types.size(); i++) {
			copy.push(types.get(i), values.get(i));
		}
		return copy;
	}
}
