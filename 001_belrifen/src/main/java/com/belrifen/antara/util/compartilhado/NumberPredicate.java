/*
 * defaultValue returns x, or y when x is null.
 */
package com.belrifen.antara.util.compartilhado;

public class NumberPredicate<T extends Number> 
{
	public static final <T> T defaultValue(T x, T y)
	{
		return x!=null?x:y;
	}
}
