/*
 * Declares the transactional call that reprocesses operational cost for a list of Informe IDs.
 */
package com.belrifen.antara.custo.reprocessamento.operacional.domain;

import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

public interface ReprocessadorCustoOperacional {

	@AntaraTransactional(timeout = 43200)
	void reprocessar(List<Integer> idsInformes);

}
