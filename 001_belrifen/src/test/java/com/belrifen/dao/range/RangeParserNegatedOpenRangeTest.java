/*
 * Sends the same negated open range through the HQL parser and the Criteria parser, and checks
 * that each produces a single less-than condition on the bound 5.
 */
package com.belrifen.dao.range;

import static org.junit.Assert.assertEquals;

import com.belrifen.dao.range.criteria.CriteriaRangeParser;

import org.junit.Test;

/**
 * A negated open range ("5-", from 5 onward) keeps the values below its only bound.
 */
public class RangeParserNegatedOpenRangeTest {

	@Test
	public void hqlNegatedOpenRangeUsesItsBound() {
		HQLRangeParser parser = new HQLRangeParser(false);
		// The third argument, true, asks for the negated form of the range.
		parser.parse("prod.qtProduto", "5-", true);
		assertEquals("(prod.qtProduto < 5)", parser.hql());
	}

	@Test
	public void criteriaNegatedOpenRangeUsesItsBound() {
		CriteriaRangeParser parser = new CriteriaRangeParser(false);
		parser.parse("qtProduto", "5-", true);
		assertEquals("qtProduto<5", parser.restriction().toString());
	}
}
