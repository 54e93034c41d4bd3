package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto;

import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.util.ReflectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.lang.ArrayUtils;

/**
 * Objeto imutavel que encapsula uma chave simples ou muito complexa. Utilizado
 * com mapas para evitar criar uma POJO apenas para transportar a chave de uma
 * operacao.
 * 
 **/
public class GenericKey implements Comparable<GenericKey> {

	/**
	 * Every non-null element implements Comparable (checked in the constructor); null elements are
	 * allowed.
	 */
	private Object[] parameters;


	/**
	 * A null varargs array makes the loop throw NullPointerException before the null fallback
	 * below is reached.
	 */
	public GenericKey(Object... parameters) {
		for (Object object : parameters) {
			if (object == null) {
				continue;
			}
			if (!(object instanceof Comparable)) {
				throw new RuntimeException("Parameter must implements Comparable.");
			}
		}
		this.parameters = parameters != null ? parameters : new Object[] {};
	}


	/**
	 * Retorna o parametro pelo indice. 0 (zero) = primeiro elemento
	 * 
	 * @param i
	 *            Indice base zero, 0 (zero) = primeiro elemento
	 * @return o parametro, ou null se o indice nao existir
	 */
	public Object getParameter(int i) {
		// An index past the end gives null, so a shorter key compares as if padded with nulls.
		if (parameters.length > i) {
			return parameters[i];
		} else {
			return null;
		}
	}


	/**
	 * Compares element by element, with null sorting before any value. When one key is a prefix of
	 * the other, the shorter key sorts first. Elements at the same position must be of mutually
	 * comparable types.
	 */
	@Override
	public int compareTo(GenericKey anotherKey) {
		for (int i = 0; i < Math.min(parameters.length, anotherKey.parameters.length); i++) {
			Comparable<Object> parameter = (Comparable<Object>) getParameter(i);
			Comparable<Object> anotherParameter = (Comparable<Object>) anotherKey.getParameter(i);
			int result;

			if (parameter == null && anotherParameter != null) {
				result = -1;
			} else if (parameter != null && anotherParameter == null) {
				result = 1;
			} else if (parameter == null && anotherParameter == null) {
				result = 0;
			} else {
				result = parameter.compareTo(anotherParameter);
			}

			if (result != 0) {
				return result;
			}
		}

		return Integer.compare(parameters.length, anotherKey.parameters.length);
	}


	@Override
	public boolean equals(Object obj) {
		if (obj instanceof GenericKey) {
			GenericKey castedObj = (GenericKey) obj;
			// Compares the elements deeply and in order, so keys of different lengths are never
			// equal.
			return ArrayUtils.isEquals(parameters, castedObj.parameters);
		}
		return false;
	}


	@Override
	public int hashCode() {
		// Sums element hashes with null counted as 1. The sum ignores order, so (1, 2) and (2, 1)
		// hash alike but are not equal.
		int result = 0;
		for (Object parameter : parameters) {
			result += (parameter == null ? 1 : parameter.hashCode());
		}
		return result;
	}


	@Override
	public String toString() {
		return "[GenericKey: " + Arrays.toString(parameters) + "]";
	}


	/**
	 * Método fábrica estática que cria um GenericKey a partir dos nomes dos
	 * campos do objeto. Veja {@link #createByMethods(Object, String...)}
	 * para mais detalhes.
	 * 
	 * @see #createByMethods(Object, String...)
	 * @param object
	 * @param fields
	 */
	public static <T> GenericKey createByFields(T object, String... fields) {
		// Converte campos para metodos getters
		return createByMethods(object,
				ReflectionUtils.parseGetters(fields).toArray(new String[fields.length]));
	}


	/**
	 * Método fábrica estática que cria um GenericKey a partir dos nomes dos
	 * métodos getters do objeto passado. Ex, para objeto Pessoa, passar
	 * "getNome", retornará a chave com o atributo nome da pessoa.
	 * 
	 * @param object
	 * @param methods
	 */
	public static <T> GenericKey createByMethods(T object, String... methods) {
		List<Object> parameters = new ArrayList<Object>();

		if (object != null) {
			for (String method : methods) {
				try {
					// Each name is called as a public no-argument method. Any lookup or invocation
					// failure is wrapped in SystemException.
					parameters.add(object.getClass().getMethod(method).invoke(object));
				} catch (Exception e) {
					throw new SystemException(e);
				}
			}
		}

		// A null object gives an empty key.
		return new GenericKey(parameters.toArray());
	}


	/**
	 * Método fábrica estática que cria um GenericKey a partir dos valores
	 * retornados pelas funções aplicadas ao objeto.
	 * 
	 * @param object
	 * @param functions
	 */
	public static <T> GenericKey createByFunction(T object, Function<T, Comparable<?>>... functions) {
		List<Object> parameters = new ArrayList<Object>();

		if (object != null) {
			for (Function<T, Comparable<?>> function : functions) {
				// A null object gives an empty key; function results may be null.
				parameters.add(function.apply(object));
			}
		}

		return new GenericKey(parameters.toArray());
	}

}
