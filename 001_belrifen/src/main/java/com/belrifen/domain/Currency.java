/*
 * Holds a currency item with the rate that converts one of its units into the base currency.
 * Equality and hash both depend on item and rate, so one item at two rates gives two unequal
 * objects.
 */
package com.belrifen.domain;

import java.io.Serializable;

/**
 * A currency item with the rate that converts one unit of it into the base currency.
 */
public class Currency implements Serializable {

	private CurrencyItem currencyItem;
	private Double currencyRate;

	public Currency() {
	}

	public Currency(CurrencyItem currencyItem, Double currencyRate) {
		this.currencyItem = currencyItem;
		this.currencyRate = currencyRate;
	}

	public CurrencyItem getCurrencyItem() {
		return currencyItem;
	}

	public void setCurrencyItem(CurrencyItem currencyItem) {
		this.currencyItem = currencyItem;
	}

	public Double getCurrencyRate() {
		return currencyRate;
	}

	public void setCurrencyRate(Double currencyRate) {
		this.currencyRate = currencyRate;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Currency)) {
			return false;
		}
		Currency other = (Currency) obj;
		return (currencyItem == null ? other.currencyItem == null : currencyItem.equals(other.currencyItem))
				&& (currencyRate == null ? other.currencyRate == null : currencyRate.equals(other.currencyRate));
	}

	@Override
	public int hashCode() {
		// Nulls count as 0, so an item hashing to 7 with a null rate gives 7 * 31 = 217.
		return (currencyItem == null ? 0 : currencyItem.hashCode()) * 31 + (currencyRate == null ? 0 : currencyRate.hashCode());
	}

	@Override
	public String toString() {
		// A null item leaves only a leading space before the rate, and a null rate prints as null.
		return (currencyItem == null ? "" : currencyItem.getCurrencyName()) + " " + currencyRate;
	}
}
