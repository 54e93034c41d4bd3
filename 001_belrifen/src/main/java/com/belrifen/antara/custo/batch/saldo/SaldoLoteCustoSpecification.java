/*
 * Contract for adding filter clauses and their parameters to an HQL query.
 */
package com.belrifen.antara.custo.batch.saldo;

import java.util.Map;

public interface SaldoLoteCustoSpecification {

	public void aplyFilterInHQL(StringBuilder builder, Map<String, Object> param);

}
