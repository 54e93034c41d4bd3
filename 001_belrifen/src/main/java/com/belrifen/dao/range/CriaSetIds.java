/*
 * Expands a range string such as "1,4-6" into the set of integers it covers, {1,4,5,6}, using
 * parseRange and Interval.
 */
package com.belrifen.dao.range;

import java.util.HashSet;
import java.util.Set;

public class CriaSetIds extends AbstractRangeParser {

	private String idRange;

	public CriaSetIds(String ids) {
		idRange = ids;
	}

	/**
	 * Returns null, not an empty set, for null or blank input.
	 */
	public static Set<Integer> getIDs(String IDs) {
		if (IDs == null || IDs.trim().length() == 0)
			return null;
		CriaSetIds rangeParser = new CriaSetIds(IDs);
		return rangeParser.parse();
	}

	private Set<Integer> parse() {
		Set<Integer> setIds = new HashSet<Integer>();
		String[] ids = parseRange(idRange);
		for (String id : ids) {
			if (isInterval(id))
				associaIntervalo(setIds, id);
			else
				setIds.add(Integer.parseInt(id));
		}
		return setIds;
	}

	private void associaIntervalo(Set<Integer> setIds, String range) {
		Interval interval = new Interval(range, true, new HQLValueFactory());
		int inicio = Integer.parseInt((String)interval.getFirstValue().parseValue());
		// Upper bound when the interval is open, so "3-" yields 3 through 100000; a piece like
		// "-5" has an empty first value and Integer.parseInt throws.
		int fim = 100000;
		if (interval.isComplete())
			fim = Integer.parseInt((String)interval.getSecondValue().parseValue());
		for (; inicio <= fim;){
			setIds.add(inicio++);
		}
	}

}
