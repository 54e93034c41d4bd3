/*
 * Checks the text HQLUtil appends for large in-lists, quoted and unquoted, including a rejected
 * non-numeric code.
 */
package com.belrifen.dao.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The in-lists that HQLUtil writes into the HQL text.
 */
public class HQLUtilTest {

	@Test
	public void codigoComAspaEntreAspas() {
		StringBuffer hql = new StringBuffer();
		// Worked case: input '001' keeps its quotes, while D'AGUA is wrapped and its inner quote
		// doubled to 'D''AGUA'. The clause starts with " and (" so it can follow an existing
		// condition.
		HQLUtil.hugeInHQLAdicionandoAspas("'001',D'AGUA", "prod.cdProduto", hql);
		assertEquals(" and (prod.cdProduto in ('001','D''AGUA') ) ", hql.toString());
	}

	@Test
	public void codigosSemAspasSoNumeros() {
		StringBuffer hql = new StringBuffer();
		HQLUtil.hugeInHQL("1, 2", "clie.cdPessoa", hql);
		assertEquals(" and (clie.cdPessoa in (1, 2) ) ", hql.toString());
		try {
			// "2A" is not a number, so the unquoted form rejects the whole list with
			// IllegalArgumentException.
			HQLUtil.hugeInHQL("1,2A", "clie.cdPessoa", new StringBuffer());
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
