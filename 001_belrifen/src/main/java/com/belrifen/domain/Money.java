package com.belrifen.domain;

import java.io.Serializable;

/**
 * An amount in a currency. Conversion goes through the base currency: value * own rate / target
 * rate.
 */
public class Money implements Serializable {

	private Double value;
	private Currency currency;

	public Money() {
	}

	public Money(Double value, Currency currency) {
		this.value = value;
		this.currency = currency;
	}

	public Money(Double value, CurrencyItem currencyItem, Double currencyRate) {
		this(value, new Currency(currencyItem, currencyRate));
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	/** The same currency with another amount. */
	public Money withValue(Double newValue) {
		return new Money(newValue, currency);
	}

	/** The same amount and currency item at another rate. */
	public Money withRate(Double rate) {
		// Without a currency, the result has a null item at the new rate.
		return new Money(value, new Currency(currency == null ? null : currency.getCurrencyItem(), rate));
	}

	/**
	 * This amount in the given currency; a null value stays null.
	 */
	public Money to(Currency target) {
		// Without a value or either currency, nothing is converted: the same amount is simply
		// given target.
		if (value == null || currency == null || target == null) {
			return new Money(value, target);
		}
		// For example, 10 at rate 5.0 into a currency at rate 2.0 gives 10 * 5.0 / 2.0 = 25.0.
		double converted = value * currency.getCurrencyRate() / target.getCurrencyRate();
		return new Money(converted, target);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Money)) {
			return false;
		}
		Money other = (Money) obj;
		return (value == null ? other.value == null : value.equals(other.value))
				&& (currency == null ? other.currency == null : currency.equals(other.currency));
	}

	@Override
	public int hashCode() {
		return (value == null ? 0 : value.hashCode()) * 31 + (currency == null ? 0 : currency.hashCode());
	}

	@Override
	public String toString() {
		// Only the amount is printed; the currency is left out.
		return String.valueOf(value);
	}
}
