/*
 * Splits one range piece on a dash into lower and upper values and classifies it as complete, open
 * upward or open downward.
 */
package com.belrifen.dao.range;

import java.util.regex.Pattern;

public class Interval {
	private static final String INTERVAL_SEPARATOR = "-";
	private static final String INTERVAL_EXPRESSION = "(('.*')|[^']*)"+INTERVAL_SEPARATOR+"(('.*')|[^']*)";

	private Value<?>[] values;
	private String range;

	public Interval(String range, boolean numeric, ValueFactory factory) {
		// Quoted parts containing a dash lose their quotes and have the dash masked as @, so
		// 'A-1'-'B-2' splits into A-1 and B-2.
		range = range.replaceAll("'([^']*)(-)([^']*)'", "$1@$3");
		String[] plainValues = range.split(INTERVAL_SEPARATOR);
		values = new Value<?>[plainValues.length];
		for (int i = 0; i < plainValues.length; i++) {
			values[i] = factory.createValue(plainValues[i].replaceAll("@", "-"), numeric);
		}
		this.range = range;
	}

	public static boolean isInterval(String range) {
		return Pattern.matches(INTERVAL_EXPRESSION, range);
	}

	public boolean isPositiveInfinite() {
		// Classification uses the masked text, so "10-" is open upward and "-10" open downward.
		return range.matches("[^-]+\\-");
	}

	public boolean isNegativeInfinite() {
		return range.matches("\\-[^-]+");
	}

	public boolean isComplete() {
		return range.matches("[^-]+\\-[^-]+");
	}

	public Value<?> getFirstValue() {
		return values[0];
	}

	public Value<?> getSecondValue() {
		return values[1];
	}
}
