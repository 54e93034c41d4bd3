/*
 * Base for the range parsers: splits a comma-separated range string into pieces, keeping commas
 * that sit inside single quotes.
 */
package com.belrifen.dao.range;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AbstractRangeParser {
	private static final String RANGE_SEPARATOR = ",";

	public String[] parseRange(String range) {
		Pattern p = Pattern.compile("'([^']*+)'");
		Matcher matcher = p.matcher(range);
		String flatRange = range;
		while (matcher.find()) {
			// Masks quoted commas as @ until after the split, so "1,'a,b',,3-5" gives 1, 'a,b' and
			// 3-5; blank pieces are dropped.
			flatRange = flatRange.replace(matcher.group(), matcher.group().replace(',', '@'));
		}
		List<String> intervals = new ArrayList<String>();
		for (String value : flatRange.split(RANGE_SEPARATOR)) {
			if (value.length() > 0 && !isEmpty(value)) {
				intervals.add(value.replaceAll("@", ","));
			}
		}
		return intervals.toArray(new String[0]);
	}

	private boolean isEmpty(String string) {
		return string.matches("\\s*");
	}

	protected boolean isInterval(String interval) {
		return Interval.isInterval(interval);
	}
}
