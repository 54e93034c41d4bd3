/*
 * Contract for deriving the GenericKey of an object of type T.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto;

public interface GenericKeyBuilder<T> {

	public GenericKey createKey(T object);

}
