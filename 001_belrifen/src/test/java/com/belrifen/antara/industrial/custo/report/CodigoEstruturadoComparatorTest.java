/*
 * Tests CodigoEstruturadoComparator both directly and as the body of a Comparator passed to
 * Collections.sort.
 */
package com.belrifen.antara.industrial.custo.report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class CodigoEstruturadoComparatorTest {

	@Test
	public void testCompare() {
		final String cd1 = "01";
		final String cd2 = "02";
		// Integer.compareTo returns exactly -1, 0 or 1, so this equality check holds.
		Assert.assertEquals(-1, CodigoEstruturadoComparator.compare(cd1,cd2));
	}

	@Test
	public void test() {
		List<String> list = new ArrayList<String>();
		list.add("01");
		list.add("01.02.01");
		list.add("02");
		list.add("02.01.01");
		list.add("01.02.01");
		list.add("01.01");
		list.add("01.01.01");
		list.add("01.01");
		list.add("001.02.01");
		list.add("02.01");
		list.add("03.01");
		list.add("001.02");
		list.add("01");
		list.add("01.01");
		list.add("01");
		list.add("003.02");
		list.add("002");
		list.add("03.03.01");
		list.add("01.02");
		list.add("01");
		list.add("01.01");
		// Collections.sort is stable, so codes that compare equal keep the order in which they
		// were added.
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				return CodigoEstruturadoComparator.compare(o1,o2);
			}
		});

		Assert.assertEquals("01", list.remove(0));
		Assert.assertEquals("01", list.remove(0));
		Assert.assertEquals("01", list.remove(0));
		Assert.assertEquals("01", list.remove(0));

		Assert.assertEquals("01.01", list.remove(0));
		Assert.assertEquals("01.01", list.remove(0));
		Assert.assertEquals("01.01", list.remove(0));
		Assert.assertEquals("01.01", list.remove(0));

		Assert.assertEquals("01.01.01", list.remove(0));

		// "001.02" and "01.02" compare equal; "001.02" was added earlier, so it comes first.
		Assert.assertEquals("001.02", list.remove(0));

		Assert.assertEquals("01.02", list.remove(0));

		Assert.assertEquals("01.02.01", list.remove(0));
		Assert.assertEquals("01.02.01", list.remove(0));

		// It equals both "01.02.01" entries but was added after them, so it follows them.
		Assert.assertEquals("001.02.01", list.remove(0));

		Assert.assertEquals("02", list.remove(0));
		// "002" equals "02" and was added later, so it comes second.
		Assert.assertEquals("002", list.remove(0));

		Assert.assertEquals("02.01", list.remove(0));

		Assert.assertEquals("02.01.01", list.remove(0));

		Assert.assertEquals("03.01", list.remove(0));
		// "003.02" reads as 3 then 2, so it falls after "03.01" and before the three-level
		// "03.03.01".
		Assert.assertEquals("003.02", list.remove(0));

		Assert.assertEquals("03.03.01", list.remove(0));
	}

}
