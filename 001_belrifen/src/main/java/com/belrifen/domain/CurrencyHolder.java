package com.belrifen.domain;

/**
 * An object whose amounts are expressed in one currency.
 */
public interface CurrencyHolder {

	/**
	 * The currency in which all amounts of this object are expressed.
	 */
	Currency getCurrency();
}
