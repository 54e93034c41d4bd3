/*
 * Read-only pairing of a cost-center code with the aggregation code it uses, both exposed as
 * strings.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.infa;

import java.io.Serializable;

public interface IndicacaoCodigoAglutinacao extends Serializable {
	public String getCodigoCentroCusto();
	public String getCodigoAglutinacaoUtilizado();
}
