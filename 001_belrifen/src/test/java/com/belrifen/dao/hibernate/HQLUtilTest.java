package com.belrifen.dao.hibernate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The in-lists that HQLUtil writes into the HQL text.
 */
public class HQLUtilTest {

	@Test
	public void codigoComAspaEntreAspas() {
		StringBuffer hql = new StringBuffer();
		HQLUtil.hugeInHQLAdicionandoAspas("'001',D'AGUA", "prod.cdProduto", hql);
		assertEquals(" and (prod.cdProduto in ('001','D''AGUA') ) ", hql.toString());
	}
}
