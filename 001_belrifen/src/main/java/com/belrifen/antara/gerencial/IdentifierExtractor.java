/*
 * Maps an entity to a Serializable key.
 */
package com.belrifen.antara.gerencial;

import java.io.Serializable;

public interface IdentifierExtractor<T> extends Serializable
{
	public Serializable extractId(T t);
}
