/*
 * Accumulates BigDecimal totals per key: put(k, 2) then put(k, 3.5) leaves 5.5, returning the
 * previous total.
 */
package com.belrifen.antara.util.compartilhado;

import java.math.BigDecimal;
import java.util.HashMap;

public class MapaDeTotais<T> extends HashMap<T, BigDecimal>
{

	public Object put(T key, Number value)
	{
		if (get(key) != null)
		{
			return super.put(key, get(key).add(new BigDecimal(value.doubleValue())));
		}
		else
		{
			return super.put(key, new BigDecimal(value.doubleValue()));
		}
	}

}
