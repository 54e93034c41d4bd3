/*
 * An always-empty list: size is zero and get returns null for any index.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.util.AbstractList;

public class ResumosFiscaisList extends AbstractList<ResumoFiscal> {

	@Override
	public ResumoFiscal get(int index) {
		return null;
	}

	@Override
	public int size() {
		return 0;
	}
}
