package com.belrifen.domain;

/**
 * A currency or rate that amounts are expressed in.
 */
public interface CurrencyItem {

	/**
	 * The name printed by Currency.toString.
	 */
	String getCurrencyName();
}
